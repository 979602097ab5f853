/*
 * Offers three debug buttons for testing token handling: two remove the access or refresh token
 * from the locally stored profile, and one runs the token manager task at once. All listeners are
 * attached in onCreateView. Each delete reads the profile, clears one field, hands the profile
 * back, saves it and then confirms with a short toast.
 */
package de.obrebex.app.debugmenu.tokenmanager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import de.obrebex.app.CambioApplication
import de.obrebex.app.baseclasses.CambioFragment
import de.obrebex.app.databinding.LayoutTokenManagerDebugSettingsBinding
import de.obrebex.app.heartbeat.tasks.TaskIds

class TokenManagerDebugSettingsFragment : CambioFragment() {

    private var _binding: LayoutTokenManagerDebugSettingsBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = LayoutTokenManagerDebugSettingsBinding.inflate(inflater, container, false)

        binding.apply {
            navbar.apply {
                navbarTitle.text = "Token Manager Einstellungen"
                navbarRightButton.visibility = View.GONE
                navbarBackButton.setOnClickListener {
                    findNavController().popBackStack()
                }
            }

            deleteAccessTokensBtn.setOnClickListener {
                // The profile is set back before saveLocalProfile is called, so the save sees the
                // cleared token. Only the access token is cleared here; the refresh token stays.
                val profile = CambioApplication.instance.getLocalProfile()
                profile.loginResponse.accessToken = null
                CambioApplication.instance.setLocalProfile(profile)
                CambioApplication.instance.saveLocalProfile()
                this@TokenManagerDebugSettingsFragment.showToast("AccessToken wurde gelöscht")
            }

            deleteRefreshTokensBtn.setOnClickListener {
                val profile = CambioApplication.instance.getLocalProfile()
                // Mirror of the access-token button: only the refresh token is cleared, and the
                // access token stays.
                profile.loginResponse.refreshToken = null
                CambioApplication.instance.setLocalProfile(profile)
                CambioApplication.instance.saveLocalProfile()
                this@TokenManagerDebugSettingsFragment.showToast("RefreshToken wurde gelöscht")
            }

            forceTokenRefreshBtn.setOnClickListener {
                // Runs the task registered under TaskIds.TOKEN_MANAGER_TASK immediately; unlike
                // the delete buttons, it shows no toast.
                CambioApplication.instance.heatBeatService.executeTaskById(TaskIds.TOKEN_MANAGER_TASK)
            }

        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the view reference is cleared; the profile changes made here were already saved
        // when their buttons were pressed.
        _binding = null
    }


    fun showToast(text: String) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
    }
}
