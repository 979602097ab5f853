/*
 * Hosts the debug menu through its view-binding layout and sets callHandleEdgeToEdge to false
 * after setContentView.
 */
package de.obrebex.app.debugmenu

import android.os.Bundle
import de.obrebex.app.baseclasses.CambioActivity
import de.obrebex.app.databinding.LayoutDebugMenuActivityBinding

class DebugMenuActivity : CambioActivity() {
    private lateinit var binding: LayoutDebugMenuActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = LayoutDebugMenuActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        callHandleEdgeToEdge = false
    }
}
