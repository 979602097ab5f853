/*
 * Shows the individual checks of a car return as a list, opens a detail screen for a tapped check,
 * and reloads the list from the web service when that screen reports success. The ReturnCheck
 * arrives in the intent and feeds the adapter. After the detail screen returns RESULT_OK,
 * reqReturnChecks sends a request, and onRequestFinished parses the XML reply, filters and sorts
 * it, and builds a new adapter. The shared ReturnCheckStateMachine decides when the first button
 * is enabled and closes the screen on Finished. Leaving for the main menu sends ClosingCarReturn
 * to it first.
 */
package de.obrebex.app.returncheck

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.obrebex.app.MainMenuActivity
import de.obrebex.app.R
import de.obrebex.app.baseclasses.ReturnCheckStateMachineActivity
import de.obrebex.app.databinding.LayoutReturnCheckBinding
import de.obrebex.app.model.ReturnCheck
import de.obrebex.app.model.TestResultType
import de.obrebex.app.model.TestResultTypeConverter
import de.obrebex.app.model.filterAndSortIndividualCheck
import de.obrebex.app.returncheck.detail.ReturnCheckDetailActivity
import de.obrebex.app.returncheck.statemachine.ReturnCheckEvent
import de.obrebex.app.returncheck.statemachine.ReturnCheckState
import de.obrebex.app.returncheck.statemachine.ReturnCheckStateMachine
import de.obrebex.app.utility.Utilities
import de.obrebex.app.webservice.BuzeRequest
import de.obrebex.app.webservice.BuzeResult
import de.obrebex.app.webservice.BuzeType
import de.obrebex.app.webservice.RequestView
import org.simpleframework.xml.convert.Registry
import org.simpleframework.xml.convert.RegistryStrategy
import org.simpleframework.xml.core.Persister

class ReturnCheckActivity : ReturnCheckStateMachineActivity(),
    RequestView, IndividualReturnCheckAdapter.ItemClickListener {

    private lateinit var binding: LayoutReturnCheckBinding
    /**
     * Must arrive in the "ReturnCheck" extra, because setRecyclerView reads it during onCreate,
     * before any response could set it.
     */
    private lateinit var returnCheck: ReturnCheck
    private lateinit var adapter: IndividualReturnCheckAdapter
    private lateinit var famaId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (intent.extras != null) {
            if (intent.extras!!.containsKey("ReturnCheck")) {
                returnCheck = intent.extras!!.getParcelable("ReturnCheck")!!
            }

            if (intent.extras!!.containsKey("FamaId")) {
                famaId = intent.extras!!.getString("FamaId")!!
            }
        }

        binding = LayoutReturnCheckBinding.inflate(LayoutInflater.from(this), null, false)
        setContentView(binding.root)

        binding.navbar.navbarTitle.text = getTranslation("erc_car_return")
        binding.navbar.navbarBackButton.setImageResource(R.drawable.ic_backbutton_noarrow)
        binding.navbar.navbarRightButton.visibility = View.GONE

        binding.message.text = getTranslation("erc_return_message")

        binding.button1.let {
            // Enabled only while the state machine presents return conditions; onStateChanged
            // keeps this in step afterwards.
            it.isEnabled = (ReturnCheckStateMachine.currentState is ReturnCheckState.PresentingReturnConditions)
            it.text = getTranslation("erc_check_again")
            // Sends InitVCSClose to the state machine, then finishes this screen without waiting
            // for any state change.
            it.setOnClickListener {
                refreshReturnList()

                finish()
            }
        }
        binding.button2.let {
            it.text = getTranslation("vcs_return_cancel")
            it.setOnClickListener { backToMainMenu() }
        }

        // System back takes the same path as the cancel button, so the state machine gets
        // ClosingCarReturn either way.
        val callback: OnBackPressedCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    backToMainMenu()
                }
            }
        this.onBackPressedDispatcher.addCallback(this, callback)

        setRecyclerView()

    }

    private fun setRecyclerView() {
        val checklistView = findViewById<RecyclerView>(R.id.checks_recycler_view)
        val linearLayoutManager = LinearLayoutManager(this)
        // The guard stops a second divider from stacking up when setRecyclerView runs again after
        // a reload.
        if (checklistView.itemDecorationCount == 0) checklistView.addItemDecoration(
            DividerItemDecoration(
                checklistView.context,
                linearLayoutManager.orientation
            )
        )
        checklistView.layoutManager = linearLayoutManager

        // A new adapter over the current returnCheck is built on each call, so positions in
        // onItemClick match the list as last loaded.
        adapter = IndividualReturnCheckAdapter(this, returnCheck.individualChecks)
        adapter.setClickListener(this)
        checklistView.adapter = adapter
    }

    private fun backToMainMenu() {
        val intent = Intent(this, MainMenuActivity::class.java)
        // CLEAR_TOP brings an existing main menu to the front and removes the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        ReturnCheckStateMachine.handleEvent(ReturnCheckEvent.ClosingCarReturn)

        startActivity(intent)

        finish()
    }

    override fun onRequestFinished(result: BuzeResult?) {
        // A null result, or one whose state is not 1, is ignored with no message to the user.
        if (result != null && result.state == 1) {
            when (result.type) {
                BuzeType.RETURNCHECKS -> {
                    val registry = Registry()
                    // Binding the converter makes Simple XML read TestResultType values through
                    // TestResultTypeConverter when it builds the ReturnCheck.
                    registry.bind(TestResultType::class.java, TestResultTypeConverter())
                    val strategy = RegistryStrategy(registry)
                    val serializer = Persister(strategy)
                    val source = result.rawXMLResponse
                    try {
                        returnCheck = serializer.read(ReturnCheck::class.java, source)
                        // Filtering and sorting happen before the adapter sees the list, so row
                        // positions follow this order.
                        returnCheck.filterAndSortIndividualCheck()

                        setRecyclerView()

                    } catch (e: Exception) {
                        // The assignment above sits inside the try, so on a parse error the
                        // previous returnCheck and list stay on screen.
                        Log.e("RETURN_CHECK_PARSING_ERROR", e.message ?: e.toString())
                        Utilities.simpleInfoDialog(this, getTranslation("error"), getTranslation("error_msg"))
                    }
                }
                else -> {}
            }
        }
    }

    override fun onItemClick(view: View?, position: Int) {
        val intent = Intent(this, ReturnCheckDetailActivity::class.java)
        intent.putExtra("BOOKING_ID", returnCheck.bookingId)
        // The detail screen needs both the tapped check and the booking id to send its
        // justification request.
        intent.putExtra("INDIVIDUAL_RETURN_CHECK", adapter.getItem(position))
        // Request code 0 is not checked in onActivityResult; any RESULT_OK leads to a reload.
        startActivityForResult(intent, 0);
    }

    private fun refreshReturnList() {
        ReturnCheckStateMachine.handleEvent(ReturnCheckEvent.InitVCSClose)
    }

    private fun reqReturnChecks(buchId: String?) {
        val request = BuzeRequest(this)
        request.returnChecks(buchId)
        request.execute()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The detail screen sets RESULT_OK only after its justification request succeeds, so the
        // list is fetched again to show the updated check.
        if (resultCode == RESULT_OK) {
            reqReturnChecks(returnCheck.bookingId)
        }
    }

    override fun onStateChanged(state: ReturnCheckState) {
        // The guard skips the button update if a state change arrives before onCreate has inflated
        // the binding.
        if (::binding.isInitialized) {
            binding.button1.isEnabled =
                (state is ReturnCheckState.PresentingReturnConditions)
        }

        if (state is ReturnCheckState.Finished) {
            finish()
        }
    }
}
