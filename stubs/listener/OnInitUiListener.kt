// Stand-in for the app-update library UpdateAppUtils 2.x (packages update, model, listener): lets the app fill the custom dialog view.
package listener

import android.view.View
import model.UiConfig
import model.UpdateConfig

interface OnInitUiListener {
    fun onInitUpdateUi(view: View?, updateConfig: UpdateConfig, uiConfig: UiConfig)
}
