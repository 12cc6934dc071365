/*
 * Shows a list of attachments with a type icon and a name, and each row can be opened, renamed or
 * removed in place. The adapter keeps the RecyclerView it is attached to, which it needs for
 * Snackbars and for hiding the list's parent. A tap on an uploaded, non-file link opens it in a
 * browser. A tap on an item that is not uploaded acts like the edit button, which opens a rename
 * dialog and writes the new name into the shared Attachment. Removal edits the caller's list
 * directly and hides the parent LinearLayout once it becomes empty.
 */
package it.elnetro.genio21giorni.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;

import it.elnetro.genio21giorni.R;
import it.elnetro.genio21giorni.graphics.FontHelper;
import it.elnetro.genio21giorni.models.Attachment;
import it.elnetro.genio21giorni.util.FileUtil;
import it.elnetro.genio21giorni.util.Util;

import java.util.List;

public class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.ViewHolder> {

    /**
     * When false, the edit button is hidden and a tap on a non-uploaded row does nothing.
     */
    public boolean editEnabled = true;

    /**
     * Set only in onAttachedToRecyclerView, so click handling that uses it assumes the adapter is
     * already attached.
     */
    private RecyclerView recyclerView;

    private Context context;
    private List<Attachment> attachmentList;
    private FontHelper fontHelper;

    public AttachmentAdapter(Context context, List<Attachment> attachmentList) {
        this.context = context;
        this.attachmentList = attachmentList;
        this.fontHelper = new FontHelper(context);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.attachment_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final Attachment attachment = attachmentList.get(position);

        holder.attachmentTitle.setTypeface(fontHelper.getBoldFont());
        holder.attachmentTitle.setText(attachment.getAttachmentName());

        // Read at bind time, so a change to editEnabled shows only after the rows are rebound.
        holder.editAttachmentBtn.setVisibility(editEnabled ? View.VISIBLE : View.GONE);

        // The icon comes from the path type via FileUtil; without a type the generic file icon is
        // shown.
        if(!Util.isEmpty(attachment.getAttachmentPathType())) {
            holder.attachmentPhoto.setImageDrawable(ContextCompat.getDrawable(context, FileUtil.getFileIcon(attachment.getAttachmentPathType())));
        } else {
            holder.attachmentPhoto.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_file));
        }

        // Unlike AreaAdapter, only the last row shows its separator; e.g. with 3 items only
        // position 2 has it.
        if(getItemCount() == position + 1)
            holder.separatorBottom.setVisibility(View.VISIBLE);
        else
            holder.separatorBottom.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return attachmentList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.row_container)
        public LinearLayout container;

        @BindView(R.id.attachment_photo)
        public ImageView attachmentPhoto;

        @BindView(R.id.attachment_title)
        public TextView attachmentTitle;

        @BindView(R.id.btn_edit_attachment)
        public ImageView editAttachmentBtn;

        @BindView(R.id.btn_remove_attachment)
        public ImageView removeAttachmentBtn;

        @BindView(R.id.separator_bottom)
        public View separatorBottom;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            container.setOnClickListener(this);
            editAttachmentBtn.setOnClickListener(this);
            removeAttachmentBtn.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v == container) {

                Attachment attachment = attachmentList.get(getAdapterPosition());

                if(!Util.isEmpty(attachment.getAttachmentPath())) {
                    String attachmentLink = attachment.getAttachmentPath();
                    // Only uploaded attachments are opened; local "file" paths get a Snackbar
                    // instead of a browser intent.
                    if(attachment.isAttachmentUploaded()) {
                        if(!attachmentLink.startsWith("file")) {
                            Intent launchBrowser = new Intent(Intent.ACTION_VIEW);
                            launchBrowser.setData(Uri.parse(attachment.getAttachmentPath()).normalizeScheme());
                            try {
                                context.startActivity(launchBrowser);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Snackbar.make(recyclerView, R.string.attachment_not_valid, Snackbar.LENGTH_SHORT).show();
                        }
                    } else if (editEnabled) {
                        // performClick reuses the rename flow below for attachments that are not
                        // uploaded yet.
                        editAttachmentBtn.performClick();
                    }
                }
            }

            if (v == editAttachmentBtn) {

                final Attachment attachment = attachmentList.get(getAdapterPosition());

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                alertDialogBuilder.setTitle(R.string.rename_file);

                LayoutInflater layoutInflater = LayoutInflater.from(context);
                View promptView = layoutInflater.inflate(R.layout.dialog_edit_item, null);
                final EditText editText = promptView.findViewById(R.id.editText_rename);

                String filename = attachment.getAttachmentName();
                editText.setText(filename);

                // Preselects the name without its extension so typing replaces only the base name,
                // e.g. "report.pdf" selects "report" (0 to 6).
                int selectionEnd;

                if(filename.lastIndexOf(".") != -1)
                    selectionEnd = filename.lastIndexOf(".");
                else
                    selectionEnd = filename.length();

                editText.setSelection(0, selectionEnd);
                alertDialogBuilder.setView(promptView);

                alertDialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        String filename = editText.getText().toString().trim();
                        // A blank or whitespace-only name leaves the dialog open and the name
                        // unchanged.
                        if(filename.length() > 0) {
                            attachment.setAttachmentName(filename);
                            dialog.dismiss();
                            // The position is read again at confirm time, so it targets the row
                            // where this holder sits now.
                            notifyItemChanged(getAdapterPosition());
                        }
                    }
                });

                alertDialogBuilder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

                AlertDialog alert = alertDialogBuilder.create();
                alert.show();

                // Runs after show() because the dialog's window is available only once it has been
                // created.
                showSoftKeyboard(alert);

                // Buttons exist only after show(), which is why recoloring comes last.
                Button btnNo = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
                btnNo.setTextColor(ContextCompat.getColor(context, R.color.red));

                Button btnYes = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                btnYes.setTextColor(ContextCompat.getColor(context, R.color.azure));
            }

            if (v == removeAttachmentBtn && getAdapterPosition() != RecyclerView.NO_POSITION) {

                // The row is removed from the caller's list, and notifyDataSetChanged rebinds all
                // rows so the last-row separator moves to the new last item.
                attachmentList.remove(getAdapterPosition());
                notifyDataSetChanged();

                // Once the list is empty, the RecyclerView's parent, which is cast to
                // LinearLayout, is hidden; this requires that context is an AppCompatActivity.
                if(getItemCount() == 0) {
                    ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((LinearLayout) recyclerView.getParent()).setVisibility(View.GONE);
                        }
                    });
                }
            }
        }

        private void showSoftKeyboard(AlertDialog alert) {
            if (alert.getWindow() != null)
                alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
