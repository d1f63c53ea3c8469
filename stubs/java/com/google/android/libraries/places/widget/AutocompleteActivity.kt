// Stand-in for the Google Places SDK autocomplete screen: the user types, the text is matched
// against the places data file (res/raw/places: name;address;lat;lng) and the chosen place is
// answered as RESULT_OK.
package com.google.android.libraries.places.widget

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.libraries.places.R

class AutocompleteActivity : AppCompatActivity() {

    lateinit var query: EditText
    lateinit var results: ListView
    private var matches: List<List<String>> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val places = resources.openRawResource(R.raw.places).bufferedReader().readLines()
            .filter { it.isNotBlank() }.map { it.split(";") }
        // The launching intent is never read, so no mode or initial query applies, unlike the
        // Places SDK, which takes both from the intent.
        query = EditText(this).apply { hint = "Search a city" }
        results = ListView(this)
        val adapter = ArrayAdapter<String>(this, android.R.layout.simple_list_item_1)
        results.adapter = adapter
        query.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val text = s.toString().trim()
                matches = if (text.isEmpty()) emptyList()
                else places.filter { it[0].contains(text, true) }
                adapter.clear()
                adapter.addAll(matches.map { it[1] })
            }
        })
        results.setOnItemClickListener { _, _, position, _ ->
            val place = matches[position]
            // The id is the name, unlike the Places SDK, whose place ID is a separate identifier.
            setResult(
                Activity.RESULT_OK, Intent()
                    .putExtra(Autocomplete.EXTRA_ID, place[0])
                    .putExtra(Autocomplete.EXTRA_NAME, place[0])
                    .putExtra(Autocomplete.EXTRA_ADDRESS, place[1])
                    .putExtra(Autocomplete.EXTRA_LAT, place[2].toDouble())
                    .putExtra(Autocomplete.EXTRA_LNG, place[3].toDouble())
            )
            finish()
        }
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.addView(query)
        root.addView(results)
        setContentView(root)
    }
}
