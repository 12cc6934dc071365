/*
 * Connects EditCatalogueFragment's view fields to views found by id under a given root view, and
 * clears them again on unbind.
 */
package it.elnetro.genio21giorni.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.elnetro.genio21giorni.R;

public class EditCatalogueFragment_ViewBinding implements Unbinder {

    private EditCatalogueFragment target;

    /**
     * Each lookup passes a field description that names the field in the error raised when the id
     * is absent or the view has another type.
     */
    public EditCatalogueFragment_ViewBinding(EditCatalogueFragment target, View source) {
        this.target = target;

        target.containerParent = Utils.findRequiredViewAsType(source, R.id.container_parent, "field 'containerParent'", LinearLayout.class);
        target.catalogueImage = Utils.findRequiredViewAsType(source, R.id.catalogue_image, "field 'catalogueImage'", ImageView.class);
        target.takePhotoBtn = Utils.findRequiredViewAsType(source, R.id.btn_take_photo, "field 'takePhotoBtn'", Button.class);
        target.uploadPhotoBtn = Utils.findRequiredViewAsType(source, R.id.btn_upload_photo, "field 'uploadPhotoBtn'", Button.class);
        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textViewTitle'", TextView.class);
        target.editTextTitle = Utils.findRequiredViewAsType(source, R.id.editText_title, "field 'editTextTitle'", EditText.class);
        target.textViewPhonetic = Utils.findRequiredViewAsType(source, R.id.textView_phonetic, "field 'textViewPhonetic'", TextView.class);
        target.editTextPhonetic = Utils.findRequiredViewAsType(source, R.id.editText_phonetic, "field 'editTextPhonetic'", EditText.class);
        target.saveChangesBtn = Utils.findRequiredViewAsType(source, R.id.btn_save_changes, "field 'saveChangesBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is nulled before the fields are cleared, so a second unbind hits the exception
        // instead of running twice; @CallSuper requires any overriding subclass to call this.
        EditCatalogueFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every view field drops the fragment's references to its old view hierarchy.
        target.containerParent = null;
        target.catalogueImage = null;
        target.takePhotoBtn = null;
        target.uploadPhotoBtn = null;
        target.textViewTitle = null;
        target.editTextTitle = null;
        target.textViewPhonetic = null;
        target.editTextPhonetic = null;
        target.saveChangesBtn = null;
    }
}
