package de.obrebex.app.utils
