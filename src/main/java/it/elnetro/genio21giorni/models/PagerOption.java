/*
 * Supplies fixed pager pages as triples of Android resource ids: a drawable, a title string and a
 * button label string. getPhoneticPagerOptionList returns two pages and
 * getCataloguePagerOptionList returns three, and neither takes input data. Both append to the same
 * instance list and return it. Calling both on one instance therefore yields five mixed entries,
 * and repeating a call duplicates its pages.
 */
package it.elnetro.genio21giorni.models;

import it.elnetro.genio21giorni.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @File: PagerOption
 * @Description: This classe is the model for phonetic and catalogue pager option options.
 **/

public class PagerOption {

    private int pagerOptionDrawable;
    private int pagerOptionTitle;
    /**
     * String resource id for the page's button label. Between the first two pages of the phonetic
     * and catalogue lists, this is the only field that differs.
     */
    private int pagerOptionButton;

    private List<PagerOption> pagerOptionList = new ArrayList<>();

    /**
     * Page 0 uses the ready drawable and title, and page 1 the not-ready ones. Only the button
     * labels tie these pages to the phonetic module.
     */
    public List<PagerOption> getPhoneticPagerOptionList() {
        PagerOption pagerOption1 = new PagerOption();
        pagerOption1.setPagerOptionDrawable(R.drawable.ic_ready_option);
        pagerOption1.setPagerOptionTitle(R.string.are_you_ready);
        pagerOption1.setPagerOptionButton(R.string.try_phonetic_game);
        pagerOptionList.add(pagerOption1);

        PagerOption pagerOption2 = new PagerOption();
        pagerOption2.setPagerOptionDrawable(R.drawable.ic_not_ready_option);
        pagerOption2.setPagerOptionTitle(R.string.are_not_you_ready);
        pagerOption2.setPagerOptionButton(R.string.review_phonetic);
        pagerOptionList.add(pagerOption2);
        return pagerOptionList;
    }

    /**
     * The first two pages mirror the phonetic list but carry catalogue button labels. A third page
     * with the question drawable and its own title is added at index 2.
     */
    public List<PagerOption> getCataloguePagerOptionList() {

        PagerOption pagerOption1 = new PagerOption();
        pagerOption1.setPagerOptionDrawable(R.drawable.ic_ready_option);
        pagerOption1.setPagerOptionTitle(R.string.are_you_ready);
        pagerOption1.setPagerOptionButton(R.string.try_catalogue);
        pagerOptionList.add(pagerOption1);

        PagerOption pagerOption2 = new PagerOption();
        pagerOption2.setPagerOptionDrawable(R.drawable.ic_not_ready_option);
        pagerOption2.setPagerOptionTitle(R.string.are_not_you_ready);
        pagerOption2.setPagerOptionButton(R.string.review_catalogue);
        pagerOptionList.add(pagerOption2);

        PagerOption pagerOption3 = new PagerOption();
        pagerOption3.setPagerOptionDrawable(R.drawable.ic_question_option);
        pagerOption3.setPagerOptionTitle(R.string.do_not_remember_catalogue);
        pagerOption3.setPagerOptionButton(R.string.memo_catalogue);
        pagerOptionList.add(pagerOption3);

        return pagerOptionList;
    }

    @SuppressWarnings({"unused"})
    public int getPagerOptionDrawable() {
        return pagerOptionDrawable;
    }

    public void setPagerOptionDrawable(int pagerOptionDrawable) {
        this.pagerOptionDrawable = pagerOptionDrawable;
    }

    @SuppressWarnings({"unused"})
    public int getPagerOptionTitle() {
        return pagerOptionTitle;
    }

    public void setPagerOptionTitle(int pagerOptionTitle) {
        this.pagerOptionTitle = pagerOptionTitle;
    }

    @SuppressWarnings({"unused"})
    public int getPagerOptionButton() {
        return pagerOptionButton;
    }

    public void setPagerOptionButton(int pagerOptionButton) {
        this.pagerOptionButton = pagerOptionButton;
    }

    public List<PagerOption> getPagerOptionList() {
        return pagerOptionList;
    }

    @SuppressWarnings({"unused"})
    public void setPagerOptionList(List<PagerOption> pagerOptionList) {
        this.pagerOptionList = pagerOptionList;
    }
}
