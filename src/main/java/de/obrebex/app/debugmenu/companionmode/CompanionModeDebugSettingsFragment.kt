/*
 * Debug screen that switches a companion-mode flag, stored through CambioActivity's shared info
 * under "CompanionMode" as "1" or "0". The flag is read once when the view is created and kept in
 * a field that the checkbox mirrors. Each tap flips the field, the checkbox and the stored value
 * together. The screen also shows the text stored under "CompanionURL".
 */
package de.obrebex.app.debugmenu.companionmode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import de.obrebex.app.baseclasses.CambioActivity
import de.obrebex.app.baseclasses.CambioFragment
import de.obrebex.app.databinding.LayoutCompanionModeDebugSettingsBinding

class CompanionModeDebugSettingsFragment: CambioFragment() {

    private var _binding: LayoutCompanionModeDebugSettingsBinding? = null
    private val binding get() = _binding!!
    private lateinit var cambioActivity: CambioActivity

    private var companionModeActivated = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = LayoutCompanionModeDebugSettingsBinding.inflate(inflater, container, false)
        // The cast throws if the host activity is not a CambioActivity.
        cambioActivity = activity as CambioActivity

        val sharedInfo = cambioActivity.getSharedInfo(cambioActivity, "CompanionMode")
        // Any stored value other than "1", including a missing one, counts as off.
        companionModeActivated = sharedInfo == "1"

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.navbar.navbarTitle.setText("Fahrtbegleitungs-Modus Einstellungen")
        binding.navbar.navbarRightButton.visibility = View.GONE
        binding.navbar.navbarBackButton.setOnClickListener {
            // Returns to the previous destination, whereas the debug menu's back button finishes
            // the activity.
            findNavController().popBackStack()
        }

        binding.companionModeBtnCb.isChecked = companionModeActivated

        binding.companionModeBtn.setOnClickListener{
            companionModeActivated = !companionModeActivated
            binding.companionModeBtnCb.isChecked = companionModeActivated
            // Writing on every tap keeps the stored value in step with the checkbox.
            cambioActivity.setSharedInfo(cambioActivity, "CompanionMode", if(companionModeActivated) "1" else "0")
        }

        binding.companionModeURLtextView.text = "Letzter verwendeter Deeplink: \n\n" + cambioActivity.getSharedInfo("CompanionURL", "MISSING_URL")
    }


    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
