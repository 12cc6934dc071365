/*
 * Holds a student's study progress: overall, catalogue and phonetic progress values, the
 * studyStateTestAmosCompleted flag, and a text. It does no parsing of its own; other code fills it
 * through the setters. Any field never set keeps the Java default of 0, false or null.
 */
package it.elnetro.genio21giorni.models;

public class StudyState {

    /**
     * No range is enforced; each setter stores whatever value it is given.
     */
    private int studyStateTotalProgress;
    private int studyStateCatalogueProgress;
    private int studyStatePhoneticProgress;
    private boolean studyStateTestAmosCompleted;
    private String studyStateText;

    public int getStudyStateTotalProgress() {
        return studyStateTotalProgress;
    }

    public void setStudyStateTotalProgress(int studyStateTotalProgress) {
        this.studyStateTotalProgress = studyStateTotalProgress;
    }

    public int getStudyStateCatalogueProgress() {
        return studyStateCatalogueProgress;
    }

    public void setStudyStateCatalogueProgress(int studyStateCatalogueProgress) {
        this.studyStateCatalogueProgress = studyStateCatalogueProgress;
    }

    public int getStudyStatePhoneticProgress() {
        return studyStatePhoneticProgress;
    }

    public void setStudyStatePhoneticProgress(int studyStatePhoneticProgress) {
        this.studyStatePhoneticProgress = studyStatePhoneticProgress;
    }

    public boolean isStudyStateTestAmosCompleted() {
        return studyStateTestAmosCompleted;
    }

    public void setStudyStateTestAmosCompleted(boolean studyStateTestAmosCompleted) {
        this.studyStateTestAmosCompleted = studyStateTestAmosCompleted;
    }

    public String getStudyStateText() {
        return studyStateText;
    }

    public void setStudyStateText(String studyStateText) {
        this.studyStateText = studyStateText;
    }
}
