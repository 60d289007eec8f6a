// Stand-in for the app-update library UpdateAppUtils 2.x (packages update, model, listener): the update settings.
package model;

public class UpdateConfig {
    private boolean force;
    private boolean showNotification = true;
    private int notifyImgRes;
    private String apkSavePath = "";
    private String apkSaveName = "";

    public boolean isForce() { return force; }
    public void setForce(boolean force) { this.force = force; }
    public boolean isShowNotification() { return showNotification; }
    public void setShowNotification(boolean showNotification) { this.showNotification = showNotification; }
    /**
     * Nothing reads showNotification or notifyImgRes here, because this stub's update() shows no
     * notification.
     */
    public void setNotifyImgRes(int notifyImgRes) { this.notifyImgRes = notifyImgRes; }
    public String getApkSavePath() { return apkSavePath; }
    public void setApkSavePath(String apkSavePath) { this.apkSavePath = apkSavePath; }
    public String getApkSaveName() { return apkSaveName; }
    public void setApkSaveName(String apkSaveName) { this.apkSaveName = apkSaveName; }
}
