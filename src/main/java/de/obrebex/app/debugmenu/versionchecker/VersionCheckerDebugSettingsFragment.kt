/*
 * Lets a tester switch on a fake app update manager and start a version check on demand. The
 * switch is stored as "1" or "0" in the SharedPreferences file "TaskPrefs", which is a different
 * file from the one the booking preview screen uses. onCreateView opens that file and reads the
 * flag, and onViewCreated relies on both, so prefs must be set before any listener runs.
 */
package de.obrebex.app.debugmenu.versionchecker

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import de.obrebex.app.CambioApplication
import de.obrebex.app.baseclasses.CambioFragment
import de.obrebex.app.configuration.XmlKeys
import de.obrebex.app.databinding.LayoutVersionCheckerDebugSettingsBinding
import de.obrebex.app.heartbeat.tasks.TaskIds

class VersionCheckerDebugSettingsFragment : CambioFragment() {

    private var _binding: LayoutVersionCheckerDebugSettingsBinding? = null
    private val binding get() = _binding!!

    private lateinit var prefs: SharedPreferences
    private var isFakeAppUpdateManagerActive: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = LayoutVersionCheckerDebugSettingsBinding.inflate(inflater, container, false)

        // requireContext throws if the fragment is not attached here; a missing key reads as "0",
        // so the fake manager starts off.
        prefs = requireContext().getSharedPreferences("TaskPrefs", Context.MODE_PRIVATE)
        isFakeAppUpdateManagerActive = prefs.getString(XmlKeys.VERSION_CHECKER_DEBUG_ACTIVATE_FAKE_UPDATE_MANAGER, "0") == "1"

        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            navbar.apply {
                navbarTitle.text = "Version Checker Einstellungen"
                navbarRightButton.visibility = View.GONE
                navbarBackButton.setOnClickListener {
                    findNavController().popBackStack()
                }
            }

            activateFakeCheckerCb.isChecked = isFakeAppUpdateManagerActive
            // A row click flips the field, saves it and only then updates the checkbox, so the box
            // always shows the value that was just saved.
            activateFakeChecker.setOnClickListener {
                isFakeAppUpdateManagerActive = !isFakeAppUpdateManagerActive
                prefs.edit().apply {
                    putString(XmlKeys.VERSION_CHECKER_DEBUG_ACTIVATE_FAKE_UPDATE_MANAGER, if (isFakeAppUpdateManagerActive) "1" else "0")
                    apply()
                }
                activateFakeCheckerCb.isChecked = isFakeAppUpdateManagerActive
            }

            checkVersionNow.setOnClickListener {
                // Runs the task registered as TaskIds.UPDATE_CHECK_TASK right away, using whatever
                // flag was last saved.
                CambioApplication.instance.heatBeatService.executeTaskById(TaskIds.UPDATE_CHECK_TASK)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears only the view reference; prefs and the flag field stay, and both are read again
        // on the next onCreateView.
        _binding = null
    }

}
