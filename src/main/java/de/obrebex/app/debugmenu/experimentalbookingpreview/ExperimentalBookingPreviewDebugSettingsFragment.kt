/*
 * Shows debug switches for the experimental booking preview and keeps them in the private
 * SharedPreferences file "local_sh_prefs", where each on/off flag is stored as the string "1" or
 * "0". onCreateView reads the stored values into the fields below before any view is wired up.
 * onViewCreated then draws the URL and parameter sections from those fields and attaches the
 * listeners. Each click flips a field, writes it back at once and redraws its section. Each text
 * edit copies the typed text into both its field and storage, so fields and storage stay in step
 * while the screen is open.
 */
package de.obrebex.app.debugmenu.experimentalbookingpreview

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import de.obrebex.app.baseclasses.CambioFragment
import de.obrebex.app.configuration.XmlKeys
import de.obrebex.app.databinding.LayoutExperimentalBookingPreviewDebugSettingsBinding

class ExperimentalBookingPreviewDebugSettingsFragment : CambioFragment() {

    private var _binding: LayoutExperimentalBookingPreviewDebugSettingsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws,
     * because _binding is null then.
     */
    private val binding get() = _binding!!

    private var isShowExperimentalPreviewBtnActive: Boolean = false
    private var isOverwriteRateActive: Boolean = false
    private var overwriteRateValue: String = "0.0"

    private var isOverwriteURLActive: Boolean = false
    private var overwriteUrlValue: String = ""

    private var isOverwriteURLParametersActive: Boolean = false
    private var overwriteUrlParametersValue: String = ""

    private var isTokenTestActive: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = LayoutExperimentalBookingPreviewDebugSettingsBinding.inflate(inflater, container, false)

        // A flag counts as on only when the stored string is exactly "1". A missing key yields
        // getSharedInfo's default "0", so every switch starts off on a fresh install.
        isShowExperimentalPreviewBtnActive = getSharedInfo(XmlKeys.PREVIEW_DEBUG_SHOW_BUTTON) == "1"

        isOverwriteRateActive = getSharedInfo(XmlKeys.PREVIEW_DEBUG_OVERWRITE_RATE) == "1"
        overwriteRateValue = getSharedInfo(XmlKeys.PREVIEW_DEBUG_OVERWRITE_RATE_VALUE, "0.0")

        isOverwriteURLActive = getSharedInfo(XmlKeys.PREVIEW_DEBUG_OVERWRITE_URL) == "1"
        overwriteUrlValue = getSharedInfo(XmlKeys.PREVIEW_DEBUG_OVERWRITE_URL_VALUE, "")

        isOverwriteURLParametersActive = getSharedInfo(XmlKeys.PREVIEW_DEBUG_OVERWRITE_URL_PARAMETERS) == "1"
        overwriteUrlParametersValue = getSharedInfo(XmlKeys.PREVIEW_DEBUG_OVERWRITE_URL_PARAMETERS_VALUE, "")

        isTokenTestActive = getSharedInfo(XmlKeys.PREVIEW_DEBUG_TOKEN_TEST) == "1"

        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            navbar.apply {
                navbarTitle.text = "Experimental Booking Einstellungen"
                navbarRightButton.visibility = View.GONE
                navbarBackButton.setOnClickListener {
                    findNavController().popBackStack()
                }
            }


            //Overwrite URL
            updateOverwriteUrlUI()
            overwriteURL.setOnClickListener {
                isOverwriteURLActive = !isOverwriteURLActive
                setSharedInfo(XmlKeys.PREVIEW_DEBUG_OVERWRITE_URL, if (isOverwriteURLActive) "1" else "0")
                updateOverwriteUrlUI()
            }
            // This watcher is added after the first updateOverwriteUrlUI call, so filling the
            // field on start does not fire it. Later toggles do call setText and fire it, which
            // writes back the same text the field already held.
            overwriteURLInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
                override fun afterTextChanged(s: Editable?) {
                    this@ExperimentalBookingPreviewDebugSettingsFragment.overwriteUrlValue = s.toString()
                    setSharedInfo(XmlKeys.PREVIEW_DEBUG_OVERWRITE_URL_VALUE, s.toString())
                }
            })


            //Overwrite parameters
            updateOverwriteUrlParametersUI()
            overwriteParameters.setOnClickListener {
                isOverwriteURLParametersActive = !isOverwriteURLParametersActive
                setSharedInfo(XmlKeys.PREVIEW_DEBUG_OVERWRITE_URL_PARAMETERS, if (isOverwriteURLParametersActive) "1" else "0")
                updateOverwriteUrlParametersUI()
            }
            overwriteParametersInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
                override fun afterTextChanged(s: Editable?) {
                    this@ExperimentalBookingPreviewDebugSettingsFragment.overwriteUrlParametersValue = s.toString()
                    setSharedInfo(XmlKeys.PREVIEW_DEBUG_OVERWRITE_URL_PARAMETERS_VALUE, s.toString())
                }
            })


            //TokenTest
            tokenTestCb.isChecked = isTokenTestActive
            // The whole row takes the click and the checkbox only mirrors the field. The field is
            // flipped first, so the checkbox and the stored "1"/"0" both get the new value.
            tokenTest.setOnClickListener {
                this@ExperimentalBookingPreviewDebugSettingsFragment.isTokenTestActive = !this@ExperimentalBookingPreviewDebugSettingsFragment.isTokenTestActive
                tokenTestCb.isChecked = this@ExperimentalBookingPreviewDebugSettingsFragment.isTokenTestActive
                setSharedInfo(XmlKeys.PREVIEW_DEBUG_TOKEN_TEST, if (this@ExperimentalBookingPreviewDebugSettingsFragment.isTokenTestActive) "1" else "0")
            }

        }

    }


    /**
     * Redraws the URL section from the fields. The input is shown only while the override is on,
     * and its text is reset to overwriteUrlValue, which the watcher keeps equal to the typed text,
     * so the text survives being hidden and shown again.
     */
    private fun updateOverwriteUrlUI() {
        binding.overwriteURLCb.isChecked = isOverwriteURLActive
        binding.overwriteURLInput.visibility = if (isOverwriteURLActive) View.VISIBLE else View.GONE
        binding.overwriteURLInput.setText(overwriteUrlValue)
    }

    /**
     * Works the same way as updateOverwriteUrlUI, but for the parameters switch and its input.
     */
    private fun updateOverwriteUrlParametersUI() {
        binding.overwriteParametersCb.isChecked = isOverwriteURLParametersActive
        binding.overwriteParametersInput.visibility = if (isOverwriteURLParametersActive) View.VISIBLE else View.GONE
        binding.overwriteParametersInput.setText(overwriteUrlParametersValue)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not keep the destroyed layout; the fields
        // keep their values.
        _binding = null
    }



    //SET AND GET LOCAL SHARED PREFERENCES
    private fun setSharedInfo(
        key: String,
        value: String
    ) {
        // Does nothing when the fragment has no context. Inside the scope function, apply()
        // resolves to the editor's own method, which updates the in-memory values at once and
        // writes to disk in the background.
        context?.getSharedPreferences("local_sh_prefs", Context.MODE_PRIVATE)
            ?.edit()
            ?.apply {
                putString(key, value)
                apply()
            }
    }
    /**
     * Falls back to standard both when the key is missing and when there is no context; for
     * example, getSharedInfo(key) with nothing stored returns "0".
     */
    private fun getSharedInfo(key: String, standard: String = "0") : String {
        return context?.getSharedPreferences("local_sh_prefs", Context.MODE_PRIVATE)?.getString(
            key, standard) ?: standard
    }
}
