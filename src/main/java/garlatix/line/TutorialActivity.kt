/*
 * Shows the how-to-use screen with a toolbar and a button that opens a chat link in another app,
 * then closes this screen. Opening the screen is enough to mark the tutorial as done.
 */
package garlatix.line

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

class TutorialActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tutorial)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        title = string(R.string.how_to_use)

        findViewById<View>(R.id.button_line).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // If no installed app handles the URI, startActivity throws; the toast is shown
                // and this screen stays open.
                try {
                    val uri = Uri.parse("https://line.me/R/nv/chat/")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(intent)

                    finish()
                } catch (exception: Exception) {
                    Toast.makeText(applicationContext, "LINEがインストールされていません", Toast.LENGTH_LONG).show()
                }
            }
        })

        // Runs on every creation, before any button press.
        doneTutorial()
    }

    private fun doneTutorial() {
        val sharedPreferences = getSharedPreferences("line", Context.MODE_PRIVATE)
        // apply writes the flag asynchronously.
        sharedPreferences.edit().putBoolean("tutorial", true).apply()
    }

}
