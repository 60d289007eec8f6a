// Stand-in for the app-update library UpdateAppUtils 2.x (packages update, model, listener): the dialog style; uiType "CUSTOM" inflates customLayoutId.
package model

data class UiConfig(var uiType: String = "SIMPLE", var customLayoutId: Int? = null)
