package gallery.photomanager.picturegalleryapp.imagegallery.activity

import com.android.billingclient.api.Purchase
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils
import org.greenrobot.eventbus.EventBus
import unnamed.AdClickEvent
import unnamed.BillingManager
import unnamed.Logger

class GalleryActivity {
    internal class PurchaseUpdateListener : BillingManager.PurchaseListener {
        override fun onPurchasesUpdated(purchases: List<Purchase>) {
            Logger.d("purchases: $purchases")
            var isVip = false
            for (purchase in purchases) {
                if (1 == purchase.purchaseState) {
                    isVip = true
                }
            }
            Logger.i("isVip: $isVip")
            if (isVip) {
                if (!SharedPrefUtils.getBoolean2("upgrade_user", false)) {
                    // 恢复Vip成功
                    SharedPrefUtils.putBoolean("upgrade_user", true)
                    EventBus.getDefault().post(AdClickEvent())
                }
            }
        }

        override fun onServiceDisconnected() {
            Logger.onServiceDisconnected()
        }
    }
}
