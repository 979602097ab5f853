/*
 * Shows a bottom sheet with privacy and imprint entries and a cancel button, all labelled through
 * the host activity's translations. The host is cast once in onCreateView, and onViewCreated and
 * the click handlers then use it. The two link entries are only wired when the application has a
 * current profile.
 */
package de.obrebex.app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import de.obrebex.app.CambioApplication
import de.obrebex.app.R
import de.obrebex.app.baseclasses.CambioActivity
import de.obrebex.app.model.MadaProfilKeys

class CompanionModeBottomMenu : BottomSheetDialogFragment() {
    private lateinit var cambioActivity: CambioActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Throws when the fragment is not attached to a CambioActivity. It has to run here because
        // onViewCreated and the click listeners read this field.
        cambioActivity = activity as CambioActivity
        return inflater.inflate(R.layout.layout_companion_mode_menu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no profile, the privacy and imprint views get no listener and keep their layout
        // text, and only the cancel button is set up.
        val profile = CambioApplication.instance.madaOrPartnerProfile
        profile?.let { safeProfile ->
            val txtPrivacy = view.findViewById<TextView>(R.id.txtPrivacy)
            txtPrivacy.setOnClickListener {
                // The URL is looked up under AppUrlPrivacy on the profile captured above, at click
                // time rather than when the sheet opens.
                cambioActivity.openMadaProfileUrl(requireActivity(), safeProfile, MadaProfilKeys.AppUrlPrivacy, false)
            }
            txtPrivacy.text = cambioActivity.getTranslation("privacy")

            val txtImprint = view.findViewById<TextView>(R.id.txtimprint)
            txtImprint.setOnClickListener {
                cambioActivity.openMadaProfileUrl(requireActivity(), safeProfile, MadaProfilKeys.AppUrlImprint, false)
            }
            txtImprint.text = cambioActivity.getTranslation("imprint")
        }

        val btnCancel = view.findViewById<CambioButton>(R.id.btn_cancel)
        btnCancel.setOnClickListener {
            dismiss()
        }
        btnCancel.text = cambioActivity.getTranslation("cancel")
    }
}
