package it.elnetro.genio21giorni.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.models.GamePhonetic;
import it.elnetro.genio21giorni.net.VolleyCallback;
import it.elnetro.genio21giorni.net.VolleyRequest;
import it.elnetro.genio21giorni.util.GameHelper;
import it.elnetro.genio21giorni.util.LogHelper;
import it.elnetro.genio21giorni.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class GamePhoneticFragment extends Fragment implements TextView.OnEditorActionListener {
    private static final int GAME_TYPE_SENTENCE = 1;
    private static final int GAME_TYPE_WORD = 0;
    private static final String TAG = "GamePhoneticFragment";
    @BindView(R.id.container_answer)
    protected LinearLayout containerAnswer;
    @BindView(R.id.container_page)
    protected RelativeLayout containerPage;
    @BindView(R.id.container_parent)
    protected LinearLayout containerParent;
    @BindView(R.id.container_progress)
    protected RelativeLayout containerProgress;
    @BindView(R.id.container_reaction)
    protected LinearLayout containerReaction;
    @BindView(R.id.container_sentence_game)
    protected LinearLayout containerSentenceGame;
    @BindView(R.id.container_word_game)
    protected LinearLayout containerWordGame;
    Context context;
    @BindView(R.id.editText_answer)
    protected EditText editTextAnswer;
    FontHelper fontHelper;
    @BindView(R.id.btn_forward)
    protected Button forwardBtn;
    private GamePhonetic gamePhonetic;
    @BindView(R.id.reaction_photo)
    protected ImageView reactionPhoto;
    @BindView(R.id.reaction_title)
    protected TextView reactionTitle;
    @BindView(R.id.scrollView)
    protected ScrollView scrollView;
    @BindView(R.id.textView_digit_answer)
    protected TextView textViewDigitAnswer;
    @BindView(R.id.textView_example)
    protected TextView textViewExample;
    @BindView(R.id.textView_question)
    protected TextView textViewQuestion;
    @BindView(R.id.textView_sentence)
    protected TextView textViewSentence;
    @BindView(R.id.textView_title)
    protected TextView textViewTitle;
    @BindView(R.id.textView_word)
    protected TextView textViewWord;
    private int isFirst = 1;

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.fontHelper = new FontHelper(this.context);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_game_phonetic, viewGroup, false);
        ButterKnife.bind(this, inflate);
        setCustomFont();
        this.containerPage.setVisibility(8);
        initGame();
        this.editTextAnswer.setOnEditorActionListener(this);
        this.forwardBtn.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                GamePhoneticFragment.this.containerReaction.setVisibility(8);
                GamePhoneticFragment.this.editTextAnswer.setText("");
                GamePhoneticFragment.this.containerPage.setVisibility(8);
                GamePhoneticFragment.this.initGame();
            }
        });
        return inflate;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        super.onDestroy();
        LogHelper.sendLogStudent(this.context, "END", "Fonetica", "ESFONGAME", null);
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // 66 = KEYCODE_ENTER, 6 = IME_ACTION_DONE
        if ((keyEvent != null && keyEvent.getKeyCode() == 66) || actionId == 6) {
            GamePhonetic gamePhonetic = this.gamePhonetic;
            if (gamePhonetic != null && this.containerReaction.getVisibility() == 8) {
                this.editTextAnswer.clearFocus();
                Util.hideSoftKeyboard((AppCompatActivity) this.context);
                String trim = this.editTextAnswer.getText().toString().trim();
                if (trim.length() == 0) {
                    this.gamePhonetic.setGamePhoneticFinalAnswer(0);
                    sendGameAnswer();
                } else if (!Util.isEmpty(gamePhonetic.getGamePhoneticAnswer())) {
                    if (trim.equals(this.gamePhonetic.getGamePhoneticAnswer())) {
                        this.gamePhonetic.setGamePhoneticFinalAnswer(1);
                    } else {
                        this.gamePhonetic.setGamePhoneticFinalAnswer(2);
                    }
                    sendGameAnswer();
                } else {
                    Snackbar.make(this.containerParent, R.string.general_error, 0).show();
                }
            }
            return false;
        }
        return false;
    }

    private void initGame() {
        this.containerProgress.setVisibility(0);
        VolleyRequest.getPhoneticGame(this.context, this.isFirst, new VolleyCallback() {
            @Override // it.elnetro.genio21giorni.net.VolleyCallback
            public void onSuccessResponse(JSONObject jSONObject) {
                if (GamePhoneticFragment.this.isAdded()) {
                    try {
                        if (jSONObject.has("success") && Boolean.valueOf(String.valueOf(jSONObject.get("success"))).booleanValue()) {
                            GamePhoneticFragment.this.gamePhonetic = new GamePhonetic();
                            GamePhoneticFragment.this.gamePhonetic.setCurrentGame(jSONObject, GamePhoneticFragment.this.gamePhonetic);
                            if (GamePhoneticFragment.this.gamePhonetic.getGamePhoneticType() == 0) {
                                GamePhoneticFragment.this.startWordGame();
                            } else if (GamePhoneticFragment.this.gamePhonetic.getGamePhoneticType() == 1) {
                                GamePhoneticFragment.this.startSentenceGame();
                            }
                            LogHelper.setCurrentLog(jSONObject);
                            if (GamePhoneticFragment.this.isFirst == 1) {
                                GamePhoneticFragment.this.isFirst = 0;
                            }
                            GamePhoneticFragment.this.containerPage.setVisibility(0);
                            GamePhoneticFragment.this.containerProgress.setVisibility(8);
                        } else {
                            Snackbar.make(GamePhoneticFragment.this.containerParent, R.string.general_error, 0).show();
                            GamePhoneticFragment.this.containerProgress.setVisibility(8);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Snackbar.make(GamePhoneticFragment.this.containerParent, R.string.general_error, 0).show();
                        GamePhoneticFragment.this.containerProgress.setVisibility(8);
                    }
                }
            }

            @Override // it.elnetro.genio21giorni.net.VolleyCallback
            public void onErrorResponse(VolleyError volleyError) {
                if (GamePhoneticFragment.this.isAdded()) {
                    Snackbar.make(GamePhoneticFragment.this.containerParent, R.string.general_error, 0).show();
                    GamePhoneticFragment.this.containerProgress.setVisibility(8);
                }
            }
        });
    }

    private void startWordGame() {
        ((AppCompatActivity) this.context).runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                GamePhoneticFragment.this.containerWordGame.setVisibility(0);
                GamePhoneticFragment.this.containerSentenceGame.setVisibility(8);
                GamePhoneticFragment.this.textViewQuestion.setText(R.string.corresponding_number);
                GamePhoneticFragment.this.textViewWord.setText(GamePhoneticFragment.this.gamePhonetic.getGamePhoneticQuestion());
                GamePhoneticFragment.this.textViewExample.setText(GamePhoneticFragment.this.gamePhonetic.getGamePhoneticExample());
                GameHelper.setAnswerFocus(GamePhoneticFragment.this.context, GamePhoneticFragment.this.editTextAnswer);
            }
        });
    }

    private void startSentenceGame() {
        ((AppCompatActivity) this.context).runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                GamePhoneticFragment.this.containerSentenceGame.setVisibility(0);
                GamePhoneticFragment.this.containerWordGame.setVisibility(8);
                GamePhoneticFragment.this.textViewQuestion.setText(R.string.translate_sentence);
                GamePhoneticFragment.this.textViewSentence.setText(GamePhoneticFragment.this.gamePhonetic.getGamePhoneticQuestion());
                GameHelper.setAnswerFocus(GamePhoneticFragment.this.context, GamePhoneticFragment.this.editTextAnswer);
            }
        });
    }

    private void sendGameAnswer() {
        if (this.gamePhonetic.getGamePhoneticFinalAnswer() == 1) {
            this.textViewQuestion.setText(getString(R.string.correct_answer, this.gamePhonetic.getGamePhoneticAnswer()));
            this.reactionPhoto.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_success_reaction));
            this.reactionTitle.setText(R.string.positive_reaction);
            this.containerReaction.setVisibility(0);
        } else {
            this.textViewQuestion.setText(getString(R.string.wrong_answer, this.gamePhonetic.getGamePhoneticAnswer()));
            this.reactionPhoto.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_bad_reaction));
            this.reactionTitle.setText(R.string.negative_reaction);
            this.containerReaction.setVisibility(0);
        }
        VolleyRequest.setPhoneticAnswerGame(this.context, this.gamePhonetic, new VolleyCallback() {
            @Override // it.elnetro.genio21giorni.net.VolleyCallback
            public void onSuccessResponse(JSONObject jSONObject) {
                try {
                    LogHelper.setCurrentLog(jSONObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override // it.elnetro.genio21giorni.net.VolleyCallback
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
    }

    private void setCustomFont() {
        this.textViewTitle.setText(R.string.try_phonetic_game);
        this.textViewTitle.setTypeface(this.fontHelper.getBoldFont());
        this.textViewQuestion.setTypeface(this.fontHelper.getMediumFont());
        this.textViewWord.setTypeface(this.fontHelper.getBoldFont());
        this.textViewExample.setTypeface(this.fontHelper.getMediumFont());
        this.textViewSentence.setTypeface(this.fontHelper.getBoldItalicFont());
        this.textViewDigitAnswer.setTypeface(this.fontHelper.getMediumFont());
    }
}
