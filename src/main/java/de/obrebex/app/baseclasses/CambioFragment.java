package de.obrebex.app.baseclasses;

import androidx.fragment.app.Fragment;

/**
 * Common base of the app's fragments. It adds no members, so subclasses may declare their own
 * helpers (getTranslation, getSharedInfo, setTitle) without clashing.
 */
public class CambioFragment extends Fragment {
}
