/*
 * Shows one check's deviation result and instruction, and for a check that allows it, lets the
 * user type a justification and send it with the booking id and test key. A successful
 * JUSTIFYDIVERGENCE reply finishes the screen with RESULT_OK, which makes the list screen reload.
 * The navbar back button returns RESULT_CANCELED. The cancel button notifies the state machine and
 * returns to the main menu.
 */
package de.obrebex.app.returncheck.detail

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import de.obrebex.app.MainMenuActivity
import de.obrebex.app.baseclasses.CambioActivity
import de.obrebex.app.databinding.LayoutReturnCheckDetailBinding
import de.obrebex.app.model.IndividualCheck
import de.obrebex.app.model.TestResultType
import de.obrebex.app.returncheck.statemachine.ReturnCheckEvent
import de.obrebex.app.returncheck.statemachine.ReturnCheckStateMachine
import de.obrebex.app.webservice.BuzeRequest
import de.obrebex.app.webservice.BuzeResult
import de.obrebex.app.webservice.BuzeType
import de.obrebex.app.webservice.RequestView

class ReturnCheckDetailActivity : CambioActivity(), RequestView {

    private lateinit var binding: LayoutReturnCheckDetailBinding
    /**
     * Defaults to an empty IndividualCheck, so the screen still renders when the extra is absent.
     */
    private var individualCheck: IndividualCheck = IndividualCheck()
    /**
     * Needed by justifyDivergence and set only from the "BOOKING_ID" extra.
     */
    private lateinit var bookingId: String
    /**
     * Copied from the text field when submit is pressed, not on each keystroke.
     */
    private var reason: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (intent.extras != null) {
            if (intent.extras!!.containsKey("INDIVIDUAL_RETURN_CHECK")) {
                individualCheck = intent.extras!!.getParcelable("INDIVIDUAL_RETURN_CHECK")!!
            }

            if (intent.extras!!.containsKey("BOOKING_ID")) {
                bookingId = intent.extras!!.getString("BOOKING_ID")!!
            }
        }

        binding = LayoutReturnCheckDetailBinding.inflate(LayoutInflater.from(this), null, false)
        setContentView(binding.root)

        binding.navbar.navbarTitle.text = getTranslation("erc_car_return")
        binding.navbar.navbarRightButton.visibility = View.GONE
        binding.navbar.navbarBackButton.setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }

        binding.button1.visibility = View.VISIBLE
        binding.button1.text = getTranslation("call_bookservice")
        binding.button1.setOnClickListener {
            callTelnum()
        }

        binding.button2.visibility = View.VISIBLE
        binding.button2.text = getTranslation("vcs_return_cancel")
        binding.button2.setOnClickListener {
            setResult(RESULT_CANCELED)
            backToMainMenu()
        }

        var message: String? = null
        // For example, resultOnDeviation "A" and instruction "B" give "A\n\nB"; a blank deviation
        // shows the instruction alone.
        if (individualCheck.resultOnDeviation.isNullOrBlank()) {
            message = individualCheck.instruction
        } else {
            message = individualCheck.resultOnDeviation + "\n\n" + individualCheck.instruction
        }

        // The justification path opens for a BegruendbareAbweichung result, or for an OK result
        // that already carries a non-blank reason.
        if (individualCheck.testResult == TestResultType.BegruendbareAbweichung ||
            (individualCheck.testResult == TestResultType.OK && !individualCheck.reason.isNullOrBlank())) {

            message += "\n\n" + getTranslation("erc_justifiable_message")

            binding.instructions.text = message

            binding.buttonShowReason.let {
                it.visibility = View.VISIBLE
                it.text = getTranslation("erc_justify_enter_text")
                it.setOnClickListener {
                    showExplanationInput()
                }
            }

            // Any non-null reason, even a blank one, opens the input at once, prefilled with it.
            if (individualCheck.reason != null) {
                showExplanationInput()
            }
        } else {
            binding.instructions.text = message
        }
    }

    private fun showExplanationInput() {
        binding.buttonShowReason.visibility = View.GONE

        binding.reason.visibility = View.VISIBLE
        // The button that calls this method is hidden above, and onCreate calls it at most once,
        // so only one watcher gets attached.
        binding.reason.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The reason must have at least 10 characters before it can be submitted
                binding.button3.isEnabled = (binding.reason.visibility == View.VISIBLE
                        && !binding.reason.text.isNullOrBlank()
                        && (binding.reason.text.length >= 10))
            }
        })

        // At first this needs only non-blank text, not 10 characters, so an empty field starts
        // disabled. The watcher applies the length rule from the first change on: 9 characters
        // stay disabled and the 10th enables submit.
        binding.button3.isEnabled = (binding.reason.visibility == View.VISIBLE
                && !binding.reason.text.isNullOrBlank())

        binding.button3.let {
            it.visibility = View.VISIBLE
            it.text = getTranslation("erc_justify_submit")
            it.setOnClickListener {

                this.reason = binding.reason.text.toString()

                justifyDivergence()
            }
        }

        // Set after the watcher is attached, so the prefilled reason passes through the same
        // length check, and one shorter than 10 characters leaves submit disabled.
        if (individualCheck.reason != null) {
            binding.reason.setText(individualCheck.reason)
        }
    }

    override fun onRequestFinished(result: BuzeResult?) {
        // Only a successful JUSTIFYDIVERGENCE reply closes the screen; any other result leaves it
        // open with no message.
        if (result != null && result.state == 1) {
            when (result.type) {
                BuzeType.JUSTIFYDIVERGENCE -> {
                    setResult(RESULT_OK)
                    finish()
                }
                else -> {}
            }
        }
    }

    private fun justifyDivergence() {
        val request = BuzeRequest(this)
        // testKey tells the service which check within the booking is being justified.
        request.justifyDivergence(bookingId, individualCheck.testKey, reason)
        request.execute()
    }

    private fun backToMainMenu() {
        val intent = Intent(this, MainMenuActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // As on the list screen, the state machine is notified before the main menu starts.
        ReturnCheckStateMachine.handleEvent(ReturnCheckEvent.ClosingCarReturn)

        startActivity(intent)

        finish()
    }

}
