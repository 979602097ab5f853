/*
 * Lists the debug settings screens in a RecyclerView and opens the chosen one through the
 * Navigation component. Each entry carries a lambda that builds its Safe Args direction from the
 * entry's own id, title and description. When an entry is tapped, the adapter hands it back, and
 * that lambda runs with this fragment's NavController. The view binding exists only between
 * onCreateView and onDestroyView.
 */
package de.obrebex.app.debugmenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import de.obrebex.app.baseclasses.CambioFragment
import de.obrebex.app.databinding.LayoutDebugMenuFragmentBinding

class DebugMenuFragment : CambioFragment() {

    private var _binding: LayoutDebugMenuFragmentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so use it only while the view
     * exists.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = LayoutDebugMenuFragmentBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.navbar.navbarTitle.setText("Debug Menu")
        binding.navbar.navbarRightButton.visibility = View.GONE
        // Back closes the whole hosting activity rather than popping the navigation stack.
        binding.navbar.navbarBackButton.setOnClickListener {
            requireActivity().finish()
        }


        // The list order is the display order, and the ids 1 to 4 are passed on to the target
        // screens as arguments.
        val listEntries = listOf(
            createMenuEntry(
                id = 1,
                title = "Experimental Booking Preview",
                description = "Einstellungen für Experimental Booking Preview"
            ) { id, title, description ->
                DebugMenuFragmentDirections.debugMenuToExperimentalBookingSettings(
                    id,
                    title,
                    description
                )
            },
            createMenuEntry(
                id = 2,
                title = "Token Manager",
                description = "Access Token verwalten",
            ) { id, title, description ->
                DebugMenuFragmentDirections.debugMenuToTokenManagerSettings(
                    id,
                    title,
                    description
                )
            },
            createMenuEntry(
                id = 3,
                title = "Version Checker",
                description = "Einstellungen für Version Checker",
            ) { id, title, description ->
                DebugMenuFragmentDirections.debugMenuToVersionCheckSettings(
                    id,
                    title,
                    description
                )
            },
            createMenuEntry(
                id = 4,
                title = "Fahrtbegleitungs-Modus",
                description = "Einstellungen für Fahrtbegleitungs-Modus",
            ) { id, title, description ->
                DebugMenuFragmentDirections.debugMenuToCompanionModeSettings(
                    id,
                    title,
                    description
                )
            }
        )

        val settingEntryAdapter = DebugMenuEntryAdapter(listEntries) {
            // The action is nullable, so tapping an entry that has no action does nothing.
            it.action?.invoke(findNavController())
        }

        binding.menuEntryRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.menuEntryRecyclerView.adapter = settingEntryAdapter
    }

    /**
     * The direction is built only when the entry is tapped, from the same values the entry shows.
     * For example, entry 2 navigates with (2, "Token Manager", "Access Token verwalten"). None of
     * the four entries sets iconUrl, so it stays null.
     */
    private fun createMenuEntry(
        id: Int,
        title: String,
        description: String,
        iconUrl: String? = null,
        navActionProvider: (Int, String, String) -> NavDirections
    ): DebugMenuEntry {
        return DebugMenuEntry(id, title, description, iconUrl) { navController ->
            navController.navigate(navActionProvider(id, title, description))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the fragment does not hold the destroyed view hierarchy.
        _binding = null
    }

}
