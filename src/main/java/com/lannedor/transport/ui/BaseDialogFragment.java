/*
 * Lets a dialog fragment find the fragment that opened it through the activity's fragment manager,
 * using an id or tag set before showing, and keeps both across recreation in the saved state
 * bundle.
 */
package com.lannedor.transport.ui;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/**
 * Baseclass for all DialogFragments which are pluged into another fragment (not activity)
 */
public class BaseDialogFragment extends DialogFragment {

    /**
     * The tag and an id set with setParentFragmentId are saved across recreation, so after a
     * restore either can locate the parent.
     */
    private static final String KEY_PARENT_TAG = "parent_tag";
    private static final String KEY_PARENT_ID = "parent_id";

    /**
     * Set by setParentFragmentTag; null means no tag.
     */
    protected String parentFragmentTag;
    /**
     * Zero means no id; a non-zero id wins over the tag.
     */
    protected int parentFragmentId = 0;

    /**
     * Throws when neither tag nor id is set; otherwise searches the activity's support fragment
     * manager by id if it is non-zero, else by tag, and returns null when nothing matches. Needs
     * an attached activity.
     */
    protected Fragment getParentFragment2(){
        if(parentFragmentTag == null && parentFragmentId == 0)
            throw new IllegalStateException("DialogFragment's parent fragment tag/id is null. Use setParentTag()/define tag name/id for parent fragment in layout");

        if(parentFragmentId != 0)
            return getActivity().getSupportFragmentManager().findFragmentById(parentFragmentId);
        else
            return getActivity().getSupportFragmentManager().findFragmentByTag(parentFragmentTag);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The tag is written only when set, the id always, so a restored id of 0 still means
        // unset.
        if(parentFragmentTag != null)
            outState.putString(KEY_PARENT_TAG, parentFragmentTag);
        outState.putInt(KEY_PARENT_ID, parentFragmentId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the saved values overwrite anything set through the setters before
        // onCreate.
        if(savedInstanceState != null) {
            parentFragmentTag = savedInstanceState.getString(KEY_PARENT_TAG);
            parentFragmentId = savedInstanceState.getInt(KEY_PARENT_ID, 0);
        }
    }

    public void setParentFragmentTag(String parentFragmentTag){
        this.parentFragmentTag = parentFragmentTag;
    }

    public void setParentFragmentId(int parentFragmentId){
        this.parentFragmentId = parentFragmentId;
    }
}
