package gallery.photomanager.picturegalleryapp.imagegallery.activity

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Intent
import android.database.ContentObserver
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.afollestad.aesthetic.Aesthetic
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.miguelcatalan.materialsearchview.MaterialSearchView
import com.theartofdev.edmodo.cropper.CropImage

import gallery.photomanager.picturegalleryapp.imagegallery.R
import gallery.photomanager.picturegalleryapp.imagegallery.ViewIds
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem
import gallery.photomanager.picturegalleryapp.imagegallery.entity.Promotion
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.PermissionUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.PremiumChecker
import gallery.photomanager.picturegalleryapp.imagegallery.utils.AppUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.ThrottleUtils
import gallery.photomanager.picturegalleryapp.imagegallery.utils.AdClickUtils2
import gallery.photomanager.picturegalleryapp.imagegallery.utils.AppInitializer
import gallery.photomanager.picturegalleryapp.imagegallery.utils.ToastUtils
import gallery.photomanager.picturegalleryapp.imagegallery.view.SortDialog
import gallery.photomanager.picturegalleryapp.imagegallery.view.XDialog
import gallery.photomanager.picturegalleryapp.imagegallery.view.XMenuDialog
import com.bradator.view.MyViewPager

import java.lang.reflect.Field
import java.util.Comparator
import java.util.Locale

import net.pubnative.lite.sdk.HyBid
import net.pubnative.lite.sdk.vpaid.enums.AudioState

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import unnamed.AdClickEvent
import unnamed.BillingManager
import unnamed.ViewModeEvent
import unnamed.Logger
import unnamed.PrefKeys
import unnamed.ConfigChangedEvent
import unnamed.PremiumRequestEvent
import unnamed.RefreshEvent
import unnamed.RequestCodes
import unnamed.AlbumFragment
import unnamed.PhotosAllFragment
import unnamed.SettingsFragment
import unnamed.AlbumListFragment
import unnamed.BillingHelper
import unnamed.ThemeEvent

class GalleryActivity : BaseActivity(), BottomNavigationView.OnNavigationItemSelectedListener, ViewPager.OnPageChangeListener, ColorPickerDialogListener {
    /**
     * Created by initBillingHelper only while "upgrade_user" is unset, so for restored buyers it
     * stays null; checkPurchaseState and the PremiumRequestEvent handler treat null like an
     * unavailable store, and onDestroy releases it.
     */
    private var billingHelper: BillingHelper? = null
    /**
     * True from the moment onLaunchPromoShown or showDiscountDialogNow builds its dialog until
     * that dialog's dismiss listener clears it; while set, the delayed promotion checks and the
     * remote-config promotion are not started.
     */
    private var upgradeDialogShown: Boolean = false
    /**
     * Parsed with Gson from the remote-config string under promotionKey, first from whatever
     * initRemoteConfig can read at once and again after a fetch that activated new values. It
     * stays null for premium users (initRemoteConfig is skipped) and while the string is empty;
     * only a flag of "1" makes checkPromotionFlag show it and makes checkLaunchPromotion hold back
     * its own dialogs.
     */
    private var promotion: Promotion? = null
    private var remoteConfig: FirebaseRemoteConfig? = null
    private var selectedMenuItem: MenuItem? = null
    /**
     * Star count in the rate dialog: reset to 0 when the dialog is built, then 1 to 5 from the
     * star handlers. Only 5 sends the user to the store; 1 to 4 end with a thank-you and
     * RATE_DONE.
     */
    private var rateStars: Int = 0
    /**
     * The last rate dialog built; while it is showing, onLaunchPromoShown and
     * showDiscountDialogNow return without showing anything, and the star handlers reach its
     * positive button through it.
     */
    private var rateDialog: XDialog? = null
    /**
     * Pager index 0 to 3 written by onPageSelected. It picks the menu in onCreateOptionsMenu, the
     * sort preference suffix (page 0 "_photo", any other page "_video") and whether a crop result
     * is forwarded.
     */
    private var currentPage: Int = 0
    /**
     * Shared by all three camera intents in showCameraIntent; any result with this code schedules
     * requestMediaReload 2 s later, whatever the result code.
     */
    private var cameraRequestCode: Int = RequestCodes.REQUEST_CAMERA
    /**
     * One observer registered on both the image and the video collection in onCreate and
     * unregistered in onDestroy.
     */
    private var mediaObserver: MediaObserver? = null
    /**
     * Mirrors upgradeDialogShown for the promotion dialog: set after showPromotionDialog shows it,
     * cleared by its dismiss listener.
     */
    private var promotionDialogShown: Boolean = false

    /**
     * Shows the remote-config promotion only after every guard passes: a non-null promotion, an
     * activity that is not finishing, at least one whole hour since FIRST_LAUNCH_TIME, and the
     * ThrottleUtils check for "latest_showed_promotion", which also records the time when it
     * allows. Its positive button selects the lifetime-discount product and opens the premium
     * dialog; its neutral button sets PROMOTION_NEVER_SHOW, which checkPromotionFlag honours until
     * a promotion with a higher id arrives.
     */
    private fun showPromotionDialog(promotion: Promotion?) {
        if (promotion == null) {
            return
        }

        if (this.isFinishing) {
            return
        }

        // Elapsed hours are whole-number divided: 59 minutes gives 3540000 / 3600000 = 0 and
        // returns, 61 minutes gives 1 and continues.
        val firstLaunchTime: Long = SharedPrefUtils.getLong2(PrefKeys.FIRST_LAUNCH_TIME, 0L)
        // never within the first hour after the first launch
        if ((System.currentTimeMillis() - firstLaunchTime) / 3600000L <= 0L) {
            return
        }

        if (!ThrottleUtils.isProcessTimeAvailableAndRecord("latest_showed_promotion", 1)) {
            return
        }

        // An empty or null cta falls back to the stock upgrade text.
        val cta = if (TextUtils.isEmpty(promotion.cta)) getString(R.string.update_to_premium) else promotion.cta
        val dialog: BasePopupView = XDialog.Builder(this).setTitle(promotion.title).setMsg(promotion.msg).setPositiveButton(cta, { _, _ -> selectedSku = skuLifetimeDiscountId; showPremiumDialogPublic() }).setNegativeButtonRes(R.string.cancel, null).setNeutralButtonRes(R.string.never_show, { _, _ -> SharedPrefUtils.putBoolean(PrefKeys.PROMOTION_NEVER_SHOW, true) }).setOnDismissListener({ promotionDialogShown = false }).create()

        dialog.show()
        // Set only after show, so the flag means the dialog is really up; the dismiss listener
        // above clears it again.
        promotionDialogShown = true
        // PROMOTION_SHOWN is also what stops checkLaunchPromotion's discount branches, so after a
        // promotion those launch-count dialogs no longer appear.
        SharedPrefUtils.putBoolean(PrefKeys.PROMOTION_SHOWN, true)
        // moves the launch counter past every launch-count prompt
        SharedPrefUtils.putInt(PrefKeys.LAUNCH_COUNT, 31)
    }

    /**
     * Builds and shows the five-star rate dialog. showUpgrade is true only for the automatic
     * prompt from shouldShowRatePrompt, and only then does Cancel add one to RATE_LATER_COUNT,
     * which lengthens the wait before the next automatic prompt; opening the dialog from the menu
     * never counts a cancel.
     */
    private fun showRateDialog(showUpgrade: Boolean) {
        // Cleared so a star count left from an earlier dialog cannot enable or decide this one.
        rateStars = 0
        val view: View = this@GalleryActivity.createRateDialogView()
        rateDialog = XDialog.Builder(this).setTitleRes(R.string.rate_us).setMsgRes(R.string.rate_us_msg).setCustomView(view).setPositiveButtonRes(R.string.to_rate, { _, _ ->
            if (rateStars != 5) {
                // Fewer than five stars: a wait dialog for 500 ms, then showRateThanks closes it
                // and records RATE_DONE without opening the store.
                showProcessDialog(getString(R.string.please_wait))
                Handler().postDelayed({ showRateThanks() }, 500)
            } else {
                // Five stars chosen and then the rate button tapped; onStarFiveClicked normally
                // opens the store already on the star tap itself.
                AppUtils.rateApp(this@GalleryActivity, false)
                ToastUtils.showLong(getString(R.string.thanks_five_star))
            }
        }).setNegativeButtonRes(R.string.cancel, { _, _ ->
            if (showUpgrade) {
                // Read-modify-write of the cancel counter: a stored 0 becomes 1, so the next
                // automatic prompt passes 15 to the throttle check instead of 0.
                SharedPrefUtils.putInt(PrefKeys.RATE_LATER_COUNT, SharedPrefUtils.getInt2(PrefKeys.RATE_LATER_COUNT, 0) + 1)
            }
        }).setNeutralButtonRes(R.string.advice, { _, _ ->
            AppUtils.sendFeedback(this@GalleryActivity)
            // Sending feedback counts as a finished rating, so the automatic prompt stops.
            SharedPrefUtils.putBoolean(PrefKeys.RATE_DONE, true)
        }).create()
        // The dialog must be showing before its buttons exist, which is why the disabling below is
        // posted 200 ms later rather than run here.
        rateDialog!!.show()
        // the rate button stays disabled until a star is picked
        Handler().postDelayed({
            // getButton(-1) is the positive (rate) button; each star handler undoes both changes.
            rateDialog?.getButton(-1)?.isClickable = false
            rateDialog?.getButton(-1)?.alpha = 0.5f
        }, 200)
    }

    /**
     * Reached 500 ms after a one-to-four-star rating: closes the wait dialog from showRateDialog
     * and records RATE_DONE, so shouldShowRatePrompt never fires again.
     */
    private fun showRateThanks() {
        dismissProcessDialog()
        SharedPrefUtils.putBoolean(PrefKeys.RATE_DONE, true)
        Toast.makeText(this, getString(R.string.thank_feedback), 0).show()
    }

    /**
     * Used whenever the purchase flow cannot start or the product query fails; any exception while
     * building or showing the dialog is printed and swallowed.
     */
    private fun showErrorNoStore() {
        try {
            AlertDialog.Builder(this).setTitle(R.string.error_title).setMessage(R.string.check_google_store_is_open).setPositiveButton(R.string.sure, null).show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Tries three camera actions in turn on one reused Intent; an exception from
     * startActivityForResult (no matching app, for example) moves on to the next action, and if
     * all three fail nothing is shown. A returned result reaches onActivityResult through
     * cameraRequestCode.
     */
    fun showCameraIntent() {
        val intent: Intent = Intent()
        try {
            intent.action = "android.media.action.STILL_IMAGE_CAMERA"
            startActivityForResult(intent, cameraRequestCode)
        } catch (e: Exception) {
            try {
                intent.action = "android.media.action.IMAGE_CAPTURE_SECURE"
                startActivityForResult(intent, cameraRequestCode)
            } catch (e2: Exception) {
                try {
                    intent.action = "android.media.action.STILL_IMAGE_CAMERA_SECURE"
                    startActivityForResult(intent, cameraRequestCode)
                } catch (e3: Exception) { }
            }
        }
    }

    /**
     * Lists 1 to 10 columns; the chosen row's position plus one is stored under
     * "view_mode_column_count_album", so position 2 stores 3 columns.
     */
    private fun showColumnCountDialog() {
        XMenuDialog.Builder(this).setTitle(R.string.column_count).setItems(getString(R.string.column_1), getString(R.string.column_2), getString(R.string.column_3), getString(R.string.column_4), getString(R.string.column_5), getString(R.string.column_6), getString(R.string.column_7), getString(R.string.column_8), getString(R.string.column_9), getString(R.string.column_10)).setSelection(1001, { _, _, position, _ ->
            Logger.d("position: $position")
            when (position) {
                0 -> SharedPrefUtils.putInt("view_mode_column_count_album", 1)
                1 -> SharedPrefUtils.putInt("view_mode_column_count_album", 2)
                2 -> SharedPrefUtils.putInt("view_mode_column_count_album", 3)
                3 -> SharedPrefUtils.putInt("view_mode_column_count_album", 4)
                4 -> SharedPrefUtils.putInt("view_mode_column_count_album", 5)
                5 -> SharedPrefUtils.putInt("view_mode_column_count_album", 6)
                6 -> SharedPrefUtils.putInt("view_mode_column_count_album", 7)
                7 -> SharedPrefUtils.putInt("view_mode_column_count_album", 8)
                8 -> SharedPrefUtils.putInt("view_mode_column_count_album", 9)
                9 -> SharedPrefUtils.putInt("view_mode_column_count_album", 10)
            }
            // Picking a column count also forces view_mode_main to 2, toggleViewMode's default
            // value; the menu titles are then rebuilt and ConfigChangedEvent tells listeners to
            // read the settings again.
            SharedPrefUtils.putInt("view_mode_main", 2)
            invalidateOptionsMenu()
            EventBus.getDefault().post(ConfigChangedEvent())
        }).show()
    }

    /**
     * Opens the sort sheet for the current page. The shown type and order come from the page's own
     * keys ("sort_type_photo" or "sort_type_video" and the matching "sort_order_" key), falling
     * back to the global "sort_type" (default 0) and "sort_order" (default 1). For example, on
     * page 1 with no "sort_type_video" stored the value of "sort_type" is used, and with that
     * unset as well the first entry of array_sort_album is shown. Either change writes the page
     * key back and asks for a reload.
     */
    private fun showSortDialog() {
        val sortOptionsArray: Array<String> = resources.getStringArray(R.array.array_sort_album)
        val activity: GalleryActivity = this
        // The stored type is used as an index into array_sort_album, so it has to stay within that
        // array's length.
        XPopup.Builder(this).popupAnimation(PopupAnimation.TranslateAlphaFromBottom).isDarkTheme(AppUtils.isDarkTheme()).asCustom(SortDialog(this, sortOptionsArray[SharedPrefUtils.getInt2("sort_type" + (if (currentPage == 0) "_photo" else "_video"), SharedPrefUtils.getInt2("sort_type", 0))].toString(), SharedPrefUtils.getInt2("sort_order" + (if (currentPage != 0) "_video" else "_photo"), SharedPrefUtils.getInt2("sort_order", 1)), sortOptionsArray.asList(),
            object : SortDialog.SortListener {
                override fun onSortOrderChanged(i: Int) {
                    Logger.d("index: $i")
                    SharedPrefUtils.putInt("sort_order" + (if (activity.currentPage == 0) "_photo" else "_video"), i)
                    // Set before posting so MediaObserver skips its next media notification
                    // instead of starting a second refresh.
                    GalleryFlags.setLoadingFlag(true)
                    EventBus.getDefault().post(RefreshEvent(RefreshEvent.CHANGED))
                }

                override fun onItemSelected(i: Int) {
                    Logger.d("index: $i")
                    SharedPrefUtils.putInt("sort_type" + (if (activity.currentPage == 0) "_photo" else "_video"), i)
                    GalleryFlags.setLoadingFlag(true)
                    EventBus.getDefault().post(RefreshEvent(RefreshEvent.CHANGED))
                }
            })).show()
    }

    /**
     * Posted 200 ms later on the main thread instead of opening the sheet inside
     * onOptionsItemSelected.
     */
    private fun showSortDialogDelayed() { Handler().postDelayed({ showSortDialog() }, 200) }

    private fun toggleViewMode() {
        // Flips between 1 and 2 with 2 as the default; any other stored value (3, say) becomes 2.
        // The new value is read back into ViewModeEvent, so listeners get exactly what was stored.
        if (SharedPrefUtils.getInt2("view_mode_main", 2) == 2) {
            SharedPrefUtils.putInt("view_mode_main", 1)
        } else {
            SharedPrefUtils.putInt("view_mode_main", 2)
        }
        invalidateOptionsMenu()
        EventBus.getDefault().post(ViewModeEvent(SharedPrefUtils.getInt2("view_mode_main", 2)))
    }

    private fun initBillingHelper() {
        if (SharedPrefUtils.getBoolean2("upgrade_user", false)) { return }
        // This listener ignores purchase updates; product details reach the helper only through
        // the setSkuDetails call in querySkuDetails.
        billingHelper = BillingHelper(this, object : BillingHelper.Listener {
            override fun onPurchasesUpdated(billingResult: BillingResult?, skuDetailsList: List<SkuDetails?>?) { }
        })
        // restores a premium purchase made earlier (PurchaseUpdateListener records it)
        BillingManager(this, PurchaseUpdateListener())
    }

    /**
     * Starts a purchase for selectedSku: premium users get nothing, a present helper whose
     * purchase state is above -1 gets the product query, and a null helper or a state of -1 or
     * below is logged and reported with showErrorNoStore.
     */
    private fun checkPurchaseState() {
        if (PremiumChecker.isPremium(this)) { return }
        if (billingHelper != null && billingHelper!!.getPurchaseState() > -1) {
            querySkuDetails()
            return
        }
        Logger.w("Error launching purchase flow. Another async operation in progress\uff1a ")
        showErrorNoStore()
    }

    /**
     * Turns selectedSku into a one-entry product list and asks the helper for its details;
     * billingHelper must be non-null, which both callers check first. Ids 0, 1 and 2 map to
     * skuLifetime, skuDiscount and skuLifetimeDiscount; any other id sends an empty list.
     */
    private fun querySkuDetails() {
        val skuList = ArrayList<String>()
        // For example the discount dialog sets selectedSku to skuDiscountId (1), giving
        // ["premium_lifetime2_discount"]; ids 1 and 2 resolve to the same product string.
        if (selectedSku == skuLifetimeId) {
            skuList.add(skuLifetime)
        } else if (selectedSku == skuDiscountId) {
            skuList.add(skuDiscount)
        } else if (selectedSku == skuLifetimeDiscountId) {
            skuList.add(skuLifetimeDiscount)
        }
        // A non-OK response code shows the store error, an OK response with a null or empty list
        // does nothing, and otherwise only the first result is handed to setSkuDetails.
        billingHelper!!.querySkuDetailsAsync("inapp", skuList, { billingResult, skuDetailsList ->
            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                Logger.w("Unsuccessful query for type: inapp. Error code: " + billingResult.responseCode)
                showErrorNoStore()
            } else if (skuDetailsList != null && skuDetailsList.size > 0) {
                Logger.d("skuDetailsList.size(): " + skuDetailsList.size)
                billingHelper!!.setSkuDetails(skuDetailsList[0] as SkuDetails)
            }
        })
    }

    private fun shouldShowRatePrompt(): Boolean {
        val rateLaterCount: Int = SharedPrefUtils.getInt2(PrefKeys.RATE_LATER_COUNT, 0)
        // All five conditions must hold: no rating recorded, at most 2 earlier cancels, network
        // available, at least 3 days since first launch, and the wait since LAST_RATE_TIME passed
        // (recorded when the prompt shows). rateLaterCount
        // values 0, 1 and 2 pass 0, 15 and 30. After a third cancel the count is 3 and this prompt
        // never shows again.
        if (!SharedPrefUtils.getBoolean2(PrefKeys.RATE_DONE, false) && rateLaterCount <= 2 && PremiumChecker.isNetworkAvailable() && daysSinceFirstLaunch() >= 3L && ThrottleUtils.isProcessTimeAvailableAndRecord(PrefKeys.LAST_RATE_TIME, rateLaterCount * 15)) {
            // The dialog is posted 500 ms later, but true is returned at once so onCreate knows to
            // skip its promotion checks for this launch.
            Handler().postDelayed({ showRateDialog(true) }, 500)
            return true
        }

        return false
    }

    /**
     * Whole days since FIRST_LAUNCH_TIME, rounded down: 2 days and 23 hours gives 2, which fails
     * shouldShowRatePrompt's at-least-3 test.
     */
    private fun daysSinceFirstLaunch(): Long {
        val key: String = PrefKeys.FIRST_LAUNCH_TIME
        var elapsed: Long = 0L
        val diff: Long = System.currentTimeMillis() - SharedPrefUtils.getLong2(key, 0L)
        // a clock set backwards restarts the count
        if (diff < 0L) {
            SharedPrefUtils.putLong(PrefKeys.FIRST_LAUNCH_TIME, System.currentTimeMillis())
        } else {
            elapsed = diff
        }
        // 86400000 ms per day; after a reset elapsed stays 0, so the result is 0 days.
        return elapsed / 86400000L
    }

    /**
     * Natural name order for ImageItem: each name is cut into alternating runs of digits and
     * non-digits, the runs are compared pairwise, and a digit run is ordered by its length before
     * its characters, so "img2" sorts before "img10". The direction comes from the shared
     * companion sortOrder on every call: 1 reverses the run comparisons, any other value including
     * null keeps them ascending.
     */
    class NameComparator : Comparator<ImageItem> {
        // a run of digits or a run of non-digits starting at i
        private fun chunk(s: String, length: Int, i: Int): String {
            val sb: StringBuilder = StringBuilder()
            // i must be a valid index; the first character is always taken, so every chunk has at
            // least one character and the caller's indexes always move forward.
            val first: Char = s[i]
            sb.append(first)
            var i2: Int = i + 1
            if (isDigit(first)) {
                while (i2 < length) {
                    val digit: Char = s[i2]
                    if (!isDigit(digit)) { break } else { sb.append(digit) }
                    i2++
                }
            } else {
                while (i2 < length) {
                    val digit: Char = s[i2]
                    if (isDigit(digit)) { break } else { sb.append(digit) }
                    i2++
                }
            }
            return sb.toString()
        }

        override fun compare(f: ImageItem, f2: ImageItem): Int {
            val n: String? = f.name
            val n2: String? = f2.name
            // Items with null names sort before any named item, whichever direction sortOrder
            // gives.
            if (n == null && n2 == null) {
                return 0
            }
            if (n == null) {
                return -1
            }
            if (n2 == null) {
                return 1
            }
            // i2 walks n and i walks n2; each round of the loop takes one run from both names.
            val length: Int = n.length

            val length2: Int = n2.length
            var i2: Int = 0
            var i: Int = 0
            while (i2 < length && i < length2) {
                val s: String = chunk(n, length, i2)
                i2 += s.length
                val s2: String = chunk(n2, length2, i)
                i += s2.length

                var j: Int
                // A digit run is compared only with another digit run. If either run is text, both
                // go through a case-insensitive compareTo.
                if (isDigit(s[0]) && isDigit(s2[0])) {
                    val j2: Int = s.length
                    // Length alone decides first: "7" against "12" gives 1 - 2 = -1 ascending, and
                    // "01" against "1" gives 1, so "1" precedes "01". With sortOrder 1 the
                    // subtraction is reversed.
                    j = if (sortOrder == null || 1 != sortOrder) j2 - s2.length else s2.length - j2
                    if (j == 0) {
                        var i4: Int = 0
                        while (i4 < j2) {
                            val c1: Char
                            val c2: Char
                            if (sortOrder == null || 1 != sortOrder) {
                                c1 = s[i4]
                                c2 = s2[i4]
                            } else {
                                c1 = s2[i4]
                                c2 = s[i4]
                            }
                            // Equal-length digit runs are ordered by their first differing
                            // character: "12" against "15" returns '2' - '5' = -3.
                            j = c1 - c2
                            if (j != 0) { return j } else { i4 += 1 }
                        }
                    }
                } else {
                    // Text runs compare ignoring case, so "A" and "a" count as equal and the next
                    // runs decide.
                    j = if (sortOrder == null || 1 != sortOrder) s.compareTo(s2, true) else s2.compareTo(s, true)
                }
                if (j != 0) {
                    return j
                }
            }
            // All compared runs matched and one name ran out: the shorter name comes first ("a"
            // against "a1" gives 1 - 2 = -1), and this last tie-break is not reversed by
            // sortOrder.
            return length - length2
        }

        /**
         * ':' is the character right after '9', so only ASCII '0' to '9' count as digits; other
         * digit characters are treated as text.
         */
        private fun isDigit(c: Char): Boolean { return '0' <= c && c < ':' }
    }

    class SizeComparator : Comparator<ImageItem> {
        /**
         * Smaller size first, or larger first when sortOrder is 1; a null sortOrder counts as
         * ascending.
         */
        override fun compare(f: ImageItem, f2: ImageItem): Int {
            return if (sortOrder == null || 1 != sortOrder) f.size.compareTo(f2.size) else f2.size.compareTo(f.size)
        }
    }

    class DateModifiedComparator : Comparator<ImageItem> {
        /**
         * Same rule as SizeComparator, on dateModified.
         */
        override fun compare(f: ImageItem, f2: ImageItem): Int {
            return if (sortOrder == null || 1 != sortOrder) f.dateModified.compareTo(f2.dateModified) else f2.dateModified.compareTo(f.dateModified)
        }
    }

    class DateTakenComparator : Comparator<ImageItem> {
        /**
         * Same rule as SizeComparator, on dateTaken.
         */
        override fun compare(f: ImageItem, f2: ImageItem): Int {
            return if (sortOrder == null || 1 != sortOrder) f.dateTaken.compareTo(f2.dateTaken) else f2.dateTaken.compareTo(f.dateTaken)
        }
    }

    /**
     * Runs 300 ms after each page selection, so the menu is rebuilt for the new currentPage.
     */
    private fun invalidateMenuLater(activity: GalleryActivity) {
        activity.invalidateOptionsMenu()
    }

    /**
     * AppLovin's init-complete callback; the configuration is not read. It sets HyBid's HTML and
     * video interstitial skip offsets to 0 and mutes video audio.
     */
    private fun configureAds(configuration: AppLovinSdkConfiguration) {
        Logger.d()
        val skipOffset: Int = 0
        HyBid.setHtmlInterstitialSkipOffset(skipOffset)
        HyBid.setVideoInterstitialSkipOffset(skipOffset)
        HyBid.setVideoAudioStatus(AudioState.MUTED)
    }

    /**
     * Requests no permission: posted 2 s after onCreate on devices below API 33 when a storage
     * permission is missing, it only runs checkPromotionFlag, and only if neither the upgrade nor
     * the promotion dialog is already up.
     */
    private fun requestStoragePermissionLater(activity: GalleryActivity) {
        if (activity.upgradeDialogShown) { return }
        try {
            if (activity.promotionDialogShown) { return }
            activity.checkPromotionFlag()
        } catch (e: Exception) { e.printStackTrace() }
    }

    /**
     * The API 33+ counterpart of requestStoragePermissionLater, posted from the media-permission
     * branch of onCreate with the same checks.
     */
    private fun requestMediaPermissionLater(activity: GalleryActivity) {
        if (activity.upgradeDialogShown) { return }
        try {
            if (activity.promotionDialogShown) { return }
            activity.checkPromotionFlag()
        } catch (e: Exception) { e.printStackTrace() }
    }

    /**
     * Camera return path: the loading flag makes MediaObserver skip the next change, and the
     * RefreshEvent asks the fragments to reload.
     */
    private fun requestMediaReload() {
        GalleryFlags.setLoadingFlag(true)
        EventBus.getDefault().post(RefreshEvent(RefreshEvent.CHANGED))
    }

    /**
     * Used after an accent colour is picked, so the new colour is applied by rebuilding the
     * activity.
     */
    private fun recreateActivity(activity: GalleryActivity) { activity.recreate() }

    /**
     * Registers one observer on both the image and the video collection, including descendant
     * URIs; with a null handler its onChange is not posted to the main thread, and it only touches
     * GalleryFlags. Any exception during registration is swallowed and leaves the observer
     * unregistered.
     */
    private fun registerMediaObservers() {
        mediaObserver = MediaObserver(null)
        val imgUri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val vidUri: Uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        try {
            val imgResolver: ContentResolver? = contentResolver
            if (imgResolver != null) { imgResolver.registerContentObserver(imgUri, true, mediaObserver!!) }
            val vidResolver: ContentResolver? = contentResolver
            if (vidResolver != null) { vidResolver.registerContentObserver(vidUri, true, mediaObserver!!) }
        } catch (e: Exception) { }
    }

    /**
     * Wires the screen in this order: toolbar title, the shared sort direction, bottom-nav setup
     * and listeners, then the adapter and the start page. The page-change listener is attached
     * before the start page is set, so a start page that moves the pager goes through
     * onPageSelected.
     */
    override fun initViews() {
        (findCachedView(ViewIds.toolbar) as Toolbar).setTitle(R.string.app_name)
        showBackIcon = false
        // Written into GalleryActivity.sortOrder, which every comparator reads; PhotosViewActivity
        // later overwrites it with its own per-album value.
        sortOrder = SharedPrefUtils.getInt2("sort_order_detail", 1)
        val bottomNav: BottomNavigationView = findCachedView(ViewIds.bottomNav) as BottomNavigationView
        setupBottomNavigation(bottomNav)
        (findCachedView(ViewIds.bottomNav) as BottomNavigationView).setOnNavigationItemSelectedListener(this)
        (findCachedView(ViewIds.viewPager) as MyViewPager).addOnPageChangeListener(this)
        (findCachedView(ViewIds.bottomNav) as BottomNavigationView).setSelectedItemId(R.id.tab_one)
        val viewPager: ViewPager = findCachedView(ViewIds.viewPager) as MyViewPager
        viewPager.setAdapter(ViewPagerAdapter(supportFragmentManager))
        var initialScreen = SharedPrefUtils.getInt2(PrefKeys.INITIAL_SCREEN, 0)
        // values above 2 mean "the last opened page"
        if (initialScreen > 2) { initialScreen = SharedPrefUtils.getInt2(PrefKeys.LAST_SCREEN, 0) }
        // INITIAL_SCREEN 0 to 2 opens that page; INITIAL_SCREEN 3 with LAST_SCREEN 1, for example,
        // opens page 1. A resolved value of 3 or more leaves the pager where it is.
        if (initialScreen < 3) {
            (findCachedView(ViewIds.viewPager) as MyViewPager).setCurrentItem(initialScreen, false)
            // Opening straight onto page 2 keeps two pages on each side alive.
            if (initialScreen == 2) { (findCachedView(ViewIds.viewPager) as MyViewPager).setOffscreenPageLimit(2) }
        }
    }

    override fun getLayoutId(): Int { return R.layout.activity_gallery }

    /**
     * The hex string is only for the log; if formatting throws, Unit is logged instead. The raw
     * int is stored as "accent_color" and the activity is recreated 100 ms later to apply it.
     */
    override fun onColorSelected(dialogId: Int, color: Int) {
        Logger.d("color: $color")
        val hex: Any = try {
            Integer.toHexString(color).uppercase(Locale.getDefault())
        } catch (e: Exception) {
            Logger.e(e.toString())
            Unit
        }
        Logger.d("color: $hex")

        SharedPrefUtils.putInt("accent_color", color)
        Handler().postDelayed({ recreateActivity(this) }, 100)
    }

    override fun onDialogDismissed(dialogId: Int) { Logger.d() }

    override fun onPageScrollStateChanged(state: Int) { }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { }

    /**
     * Maps the four tabs to pages 0 to 3. Returning false leaves the bottom nav's own selection
     * alone; onPageSelected marks the item checked once the pager has moved.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.tab_four -> (findCachedView(ViewIds.viewPager) as MyViewPager).setCurrentItem(3)
            R.id.tab_one -> (findCachedView(ViewIds.viewPager) as MyViewPager).setCurrentItem(0)
            R.id.tab_three -> (findCachedView(ViewIds.viewPager) as MyViewPager).setCurrentItem(2)
            R.id.tab_two -> (findCachedView(ViewIds.viewPager) as MyViewPager).setCurrentItem(1)
        }
        return false
    }

    /**
     * Camera: a reload 2 s later, whatever the result code. Crop: handed to the fragment at index
     * 2 only with RESULT_OK and only while page 2 is current. Other request codes are ignored
     * here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.d("resultCode" + resultCode + ", requestCode" + requestCode)
        if (requestCode == cameraRequestCode) {
            Handler().postDelayed({ requestMediaReload() }, 2000)
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // A crop's result is forwarded to PhotosAllFragment only when that page is showing.
            if (resultCode != RESULT_OK) {
                return
            }
            if (2 == currentPage) {
                val adapter = (findCachedView(ViewIds.viewPager) as MyViewPager).adapter
                ((adapter as ViewPagerAdapter).getItem(2) as PhotosAllFragment).onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onBackPressed() {
        // Only the main search view is closed here; the video and photos search views are not
        // checked.
        if (findCachedView(ViewIds.searchView) as MaterialSearchView? != null && (findCachedView(ViewIds.searchView) as MaterialSearchView).isSearchOpen()) {
            (findCachedView(ViewIds.searchView) as MaterialSearchView).closeSearch()
            return
        }
        val adapter = (findCachedView(ViewIds.viewPager) as MyViewPager).adapter
        // The fragment at index 2 gets the back press whichever page is current; only when it
        // declines does the activity handle it.
        val handled: Boolean = ((adapter as ViewPagerAdapter).getItem(2) as PhotosAllFragment).onBackPressedHandled()
        if (!handled) { super.onBackPressed() }
    }

    /**
     * Startup order: media observer and EventBus subscription, theme colours through Aesthetic,
     * billing, launch bookkeeping, remote config, then the rate prompt, which suppresses the
     * promotion checks when it shows. The promotion path runs only while a media or storage
     * permission is still denied, and the ad SDK starts only when AdClickUtils2 allows ads.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerMediaObservers()
        EventBus.getDefault().register(this)
        Aesthetic.get().colorPrimary(getResources().getColor(R.color.colorPrimary)).colorAccent(AppUtils.getAccentColor()).colorPrimaryDark(getResources().getColor(R.color.colorPrimary)).colorStatusBar(getResources().getColor(R.color.colorPrimary)).colorNavigationBar(getResources().getColor(R.color.colorPrimary)).lightStatusBarMode(1).apply()
        initBillingHelper()
        // the first launch's time and the launch count that the rate and promotion rules read
        if (savedInstanceState == null) {
            // A recreated activity arrives with a saved state, so recreate after a theme or accent
            // change is not counted as a launch, and the first-launch time is written only once.
            if (SharedPrefUtils.getLong2(PrefKeys.FIRST_LAUNCH_TIME, 0L) == 0L) { SharedPrefUtils.putLong(PrefKeys.FIRST_LAUNCH_TIME, System.currentTimeMillis()) }
            // Incremented before checkLaunchPromotion reads it below, so the very first launch
            // reads 1.
            SharedPrefUtils.putInt(PrefKeys.LAUNCH_COUNT, SharedPrefUtils.getInt2(PrefKeys.LAUNCH_COUNT, 0) + 1)
        }
        val isPremium: Boolean = AppUtils.isPremium()
        // Remote config is started before the launch-promotion check, so a promotion value
        // readable at startup is already in place when checkLaunchPromotion looks at it; premium
        // users never load it.
        if (!isPremium) { initRemoteConfig() }
        val ratePromptShown: Boolean = shouldShowRatePrompt()
        try {
            if (Build.VERSION.SDK_INT >= 33) {
                // API 33 and later check READ_MEDIA_IMAGES, READ_MEDIA_VIDEO and
                // WRITE_EXTERNAL_STORAGE; older versions check the two external-storage
                // permissions. With every permission granted neither the launch promotion nor the
                // delayed promotion check runs.
                if (!ratePromptShown && PermissionUtils.isAnyPermissionDenied("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    checkLaunchPromotion()
                    // Posted 2 s later, after the 500 ms launch dialogs from checkLaunchPromotion
                    // have had the chance to set upgradeDialogShown, which this check reads.
                    if (!isPremium) { Handler().postDelayed({ requestMediaPermissionLater(this@GalleryActivity) }, 2000) }
                }
            } else if (!ratePromptShown && PermissionUtils.isAnyPermissionDenied("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")) {
                checkLaunchPromotion()
                if (!isPremium) { Handler().postDelayed({ requestStoragePermissionLater(this@GalleryActivity) }, 2000) }
            }
        } catch (e: Exception) { }

        // The AppLovin SDK is set up and started only when AdClickUtils2 allows ads; configureAds
        // runs when initialisation finishes, and failures are logged.
        if (AdClickUtils2.isAdClickAvailable()) {
            try {
                AppLovinSdk.getInstance(this).setMediationProvider("max")
                AppLovinSdk.getInstance(this).getSettings().setMuted(true)
                AppLovinSdk.getInstance(this).getSettings().setVerboseLogging(false)
                AppLovinSdk.getInstance(this).initializeSdk({ configuration -> configureAds(configuration) })
            } catch (e2: Exception) {
                Logger.e(e2.toString())
            }
        }
        AppInitializer.initialize()
    }

    /**
     * Inflates the menu for currentPage and hands its search item to that page's own search view,
     * showing it and hiding the other two (visibility 0 is VISIBLE, 8 is GONE). Page 0 uses
     * menu_gallery while "include_video" is on and menu_gallery2 otherwise; page 3 has no search
     * item and closes any search still open.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        var searchItem: MenuItem? = null
        when (currentPage) {
            0 -> {
                menuInflater.inflate(if (SharedPrefUtils.getBoolean2("include_video", true)) R.menu.menu_gallery else R.menu.menu_gallery2, menu)
                searchItem = menu.findItem(R.id.search)
                if (searchItem != null) { (findCachedView(ViewIds.searchView) as MaterialSearchView).setMenuItem(searchItem) }
                (findCachedView(ViewIds.searchView) as MaterialSearchView).setVisibility(0)
                (findCachedView(ViewIds.searchViewVideo) as MaterialSearchView).setVisibility(8)
                (findCachedView(ViewIds.searchViewPhotos) as MaterialSearchView).setVisibility(8)
            }
            1 -> {
                menuInflater.inflate(R.menu.menu_videos, menu)
                searchItem = menu.findItem(R.id.search)
                if (searchItem != null) { (findCachedView(ViewIds.searchViewVideo) as MaterialSearchView).setMenuItem(searchItem) }
                (findCachedView(ViewIds.searchView) as MaterialSearchView).setVisibility(8)
                (findCachedView(ViewIds.searchViewVideo) as MaterialSearchView).setVisibility(0)
                (findCachedView(ViewIds.searchViewPhotos) as MaterialSearchView).setVisibility(8)
            }
            2 -> {
                menuInflater.inflate(R.menu.menu_photos_all, menu)
                searchItem = menu.findItem(R.id.search)
                if (searchItem != null) { (findCachedView(ViewIds.searchViewPhotos) as MaterialSearchView).setMenuItem(searchItem) }
                (findCachedView(ViewIds.searchView) as MaterialSearchView).setVisibility(8)
                (findCachedView(ViewIds.searchViewVideo) as MaterialSearchView).setVisibility(8)
                (findCachedView(ViewIds.searchViewPhotos) as MaterialSearchView).setVisibility(0)
            }
            3 -> {
                menuInflater.inflate(R.menu.menu_settings, menu)
                try {
                    if ((findCachedView(ViewIds.searchView) as MaterialSearchView).isSearchOpen()) {
                        (findCachedView(ViewIds.searchView) as MaterialSearchView).closeSearch()
                    }
                    if ((findCachedView(ViewIds.searchViewVideo) as MaterialSearchView).isSearchOpen()) {
                        (findCachedView(ViewIds.searchViewVideo) as MaterialSearchView).closeSearch()
                    }
                    if ((findCachedView(ViewIds.searchViewPhotos) as MaterialSearchView).isSearchOpen()) {
                        (findCachedView(ViewIds.searchViewPhotos) as MaterialSearchView).closeSearch()
                    }
                } catch (e: Exception) {
                    Logger.e(e.toString())
                }
            }
        }
        return true
    }

    /**
     * The billing helper is released before super.onDestroy, and the media observer and EventBus
     * subscription are removed afterwards; the unregister pairs with the register in onCreate.
     */
    override fun onDestroy() {
        Logger.d("Destroying helper.")
        if (billingHelper != null) {
            billingHelper!!.release()
        }
        super.onDestroy()
        if (mediaObserver != null) {
            val contentResolver: ContentResolver? = contentResolver
            if (contentResolver != null) {
                contentResolver.unregisterContentObserver(mediaObserver!!)
            }
        }
        EventBus.getDefault().unregister(this)
    }

    /**
     * Other screens post PremiumRequestEvent to start a purchase; it runs the same checks as
     * checkPurchaseState for whichever product selectedSku last named, which is skuLifetimeId
     * unless a dialog here changed it.
     */
    @Subscribe fun onEvent(event: PremiumRequestEvent) {
        if (PremiumChecker.isPremium(this)) { return }
        if (billingHelper != null && billingHelper!!.getPurchaseState() > -1) {
            querySkuDetails()
            return
        }
        Logger.w("Error launching purchase flow. Another async operation in progress\uff1a ")
        showErrorNoStore()
    }

    /**
     * Every handled item except home falls through to super's return value. exclude_video flips
     * "include_video", posts a RELOAD refresh rather than CHANGED and rebuilds the menu, since
     * page 0 picks its menu file from that flag. show_or_hide_excluded_folders flips its flag and
     * posts CHANGED, and onPrepareOptionsMenu then swaps the item's title.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id: Int = item.getItemId()
        when (id) {
            android.R.id.home -> {
                val adapter = (findCachedView(ViewIds.viewPager) as MyViewPager).adapter
                // Home first goes to the fragment at index 2; only if it declines does the default
                // up handling run.
                if (!((adapter as ViewPagerAdapter).getItem(2) as PhotosAllFragment).onBackPressedHandled()) { return super.onOptionsItemSelected(item) }
                return true
            }
            R.id.camera -> { showCameraIntent() }
            R.id.column_count -> { showColumnCountDialog() }
            R.id.exclude_folders -> { try { startActivity(Intent(this, ExcludedFoldersActivity::class.java)) } catch (e: Exception) {} }
            R.id.exclude_video -> {
                if (SharedPrefUtils.getBoolean2("include_video", true)) {
                    SharedPrefUtils.putBoolean("include_video", false)
                    EventBus.getDefault().post(RefreshEvent(RefreshEvent.RELOAD))
                    invalidateOptionsMenu()
                } else {
                    SharedPrefUtils.putBoolean("include_video", true)
                    EventBus.getDefault().post(RefreshEvent(RefreshEvent.RELOAD))
                    invalidateOptionsMenu()
                }
            }
            R.id.help -> {
                val dialog: BasePopupView = XDialog.Builder(this).setTitle(getString(R.string.tips)).setMsg(getString(R.string.help_msg)).setPositiveButtonRes(R.string.sure, null).create()
                dialog.show()
            }
            R.id.new_folder -> {
                val dialog: BasePopupView = XDialog.Builder(this).setTitle(getString(R.string.tips)).setMsg(getString(R.string.new_folder_msg)).setPositiveButtonRes(R.string.sure, null).create()
                dialog.show()
            }
            R.id.rate -> { showRateDialog(false) }
            R.id.scan -> {
                ToastUtils.showShort(getString(R.string.scanning))
                AppUtils.scanStorage(this)
            }
            R.id.show_or_hide_excluded_folders -> {
                SharedPrefUtils.putBoolean("show_excluded_folders", !SharedPrefUtils.getBoolean2("show_excluded_folders", false))
                EventBus.getDefault().post(RefreshEvent(RefreshEvent.CHANGED))
                invalidateOptionsMenu()
            }
            R.id.sort -> {
                showSortDialogDelayed()
            }
            R.id.trash -> {
                try {
                    startActivity(Intent(this, RecyclerBinActivity::class.java))
                } catch (e: Exception) { }
            }
            R.id.view_mode -> { toggleViewMode() }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * position indexes the bottom menu, so menu order must match the adapter order: AlbumFragment,
     * AlbumListFragment, PhotosAllFragment, SettingsFragment.
     */
    override fun onPageSelected(position: Int) {
        Logger.d("position: $position")
        selectedMenuItem = (findCachedView(ViewIds.bottomNav) as BottomNavigationView).getMenu().getItem(position)
        selectedMenuItem!!.setChecked(true)
        // The rebuild is posted 300 ms later, by which time currentPage below already holds the
        // new position, so onCreateOptionsMenu inflates the new page's menu.
        Handler().postDelayed({ invalidateMenuLater(this) }, 300)
        currentPage = position
        // Settings (page 3) is never stored, so an INITIAL_SCREEN above 2 never reopens it.
        if (position < 3) { SharedPrefUtils.putInt(PrefKeys.LAST_SCREEN, position) }
        // Page 0 never changes the offscreen limit.
        if (currentPage < 1) { return }
        val adapter = (findCachedView(ViewIds.viewPager) as MyViewPager).adapter
        // Once AlbumFragment's loading flag is clear, leaving page 0 widens the offscreen limit to
        // 3, so all four pages stay alive.
        if (!((adapter as ViewPagerAdapter).getItem(0) as AlbumFragment).isLoadingFlag()) {
            (findCachedView(ViewIds.viewPager) as MyViewPager).setOffscreenPageLimit(3)
        }
    }

    override fun onPause() {
        super.onPause()
        GalleryFlags.setPausedFlag(false)
    }

    /**
     * Titles follow the stored preferences: view mode 1 shows the grid title and any other value
     * the list title; items absent from the current page's menu are skipped. Returning true keeps
     * the menu shown.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        super.onPrepareOptionsMenu(menu)
        val menuItem: MenuItem? = menu.findItem(R.id.view_mode)
        if (menuItem != null) {
            if (1 == SharedPrefUtils.getInt2("view_mode_main", 2)) {
                menuItem.title = getString(R.string.grid)
            } else {
                menuItem.title = getString(R.string.list)
            }
        }
        val menuItem2: MenuItem? = menu.findItem(R.id.show_or_hide_excluded_folders)
        if (menuItem2 != null) {
            if (SharedPrefUtils.getBoolean2("show_excluded_folders", false)) {
                menuItem2.title = getString(R.string.hide_excluded_folders)
            } else {
                menuItem2.title = getString(R.string.show_exclued_folders)
            }
        }
        return true
    }

    /**
     * MediaObserver sets the paused flag when media changes outside the app; resuming consumes it
     * once, clears it and posts one CHANGED refresh.
     */
    override fun onResume() {
        super.onResume()
        if (GalleryFlags.getPausedFlag()) {
            GalleryFlags.setPausedFlag(false)
            EventBus.getDefault().post(RefreshEvent(RefreshEvent.CHANGED))
        }
    }

    @Subscribe fun onEvent(themeEvent: ThemeEvent) {
        // Sets the sync flag, then rebuilds the activity so the new theme takes effect.
        GalleryFlags.setSyncFlag(true)
        recreate()
    }

    /**
     * Static nested observer with no reference to the activity; it reaches the rest of the app
     * only through GalleryFlags.
     */
    class MediaObserver(handler: Handler?) : ContentObserver(handler) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            super.onChange(selfChange, uri)
            // Notifications arriving while ThrottleUtils.isFastClick reports true are dropped, so
            // a burst of media-store changes marks nothing.
            if (ThrottleUtils.isFastClick()) { return }
            // a change the app caused itself is skipped once
            if (GalleryFlags.getLoadingFlag()) {
                GalleryFlags.setLoadingFlag(false)
                return
            }
            Logger.i("media data changed!")
            // Marks a pending refresh that onResume turns into one RefreshEvent.
            GalleryFlags.setPausedFlag(true)
        }
    }

    /**
     * Adapter for the four pages; their order must match the bottom menu, since onPageSelected
     * indexes the menu by page position.
     */
    @SuppressLint("WrongConstant")
    inner class ViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * The fragments are created once per adapter and returned by index, and instantiateItem
         * swaps in any instance the fragment manager restored. getCount must stay
         * equal to the array size. With this behavior flag only the current page's fragment is
         * resumed.
         */
        private val fragments: Array<Fragment> = arrayOf(AlbumFragment(), AlbumListFragment(), PhotosAllFragment(), SettingsFragment())
        /**
         * Returns the array entry, which the activity also reads directly (getItem(0) cast to
         * AlbumFragment, getItem(2) to PhotosAllFragment), so those casts depend on this order.
         */
        override fun getItem(position: Int): Fragment { return fragments[position] }
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position)
            // After a restore the fragment manager can hand back an existing instance; storing it
            // keeps getItem pointing at the fragment actually on screen.
            fragments[position] = fragment as Fragment
            return fragment
        }
        override fun getCount(): Int { return 4 }
    }

    @SuppressLint("InflateParams")
    private fun createRateDialogView(): View {
        // Inflated without a parent; each star listener captures all five views so its handler can
        // repaint the whole row.
        val view: View = layoutInflater.inflate(R.layout.dialog_rate, null)
        val star1: ImageView = view.findViewById<View>(R.id.star_iv1) as ImageView
        val star2: ImageView = view.findViewById<View>(R.id.star_iv2) as ImageView
        val star3: ImageView = view.findViewById<View>(R.id.star_iv3) as ImageView
        val star4: ImageView = view.findViewById<View>(R.id.star_iv4) as ImageView
        val star5: ImageView = view.findViewById<View>(R.id.star_iv5) as ImageView
        star1.setOnClickListener { v -> onStarOneClicked(star1, star2, star3, star4, star5, v) }
        star2.setOnClickListener { v -> onStarTwoClicked(star1, star2, star3, star4, star5, v) }
        star3.setOnClickListener { v -> onStarThreeClicked(star1, star2, star3, star4, star5, v) }
        star4.setOnClickListener { v -> onStarFourClicked(star1, star2, star3, star4, star5, v) }
        star5.setOnClickListener { v -> onStarFiveClicked(star1, star2, star3, star4, star5, v) }
        return view
    }

    /**
     * One star: the first star yellow, the other four plain, and the positive button (-1) made
     * clickable and opaque again. The two-, three- and four-star handlers follow the same pattern
     * with more yellow stars.
     */
    private fun onStarOneClicked(star1: ImageView, star2: ImageView, star3: ImageView, star4: ImageView, star5: ImageView, view: View) {
        rateStars = 1
        star1.setImageResource(R.mipmap.ic_star_yellow)
        star2.setImageResource(R.mipmap.ic_star)
        star3.setImageResource(R.mipmap.ic_star)
        star4.setImageResource(R.mipmap.ic_star)
        star5.setImageResource(R.mipmap.ic_star)
        rateDialog!!.getButton(-1).isClickable = true
        rateDialog!!.getButton(-1).setAlpha(1.0f)
    }

    private fun onStarTwoClicked(star1: ImageView, star2: ImageView, star3: ImageView, star4: ImageView, star5: ImageView, view: View) {
        rateStars = 2
        star1.setImageResource(R.mipmap.ic_star_yellow)
        star2.setImageResource(R.mipmap.ic_star_yellow)
        star3.setImageResource(R.mipmap.ic_star)
        star4.setImageResource(R.mipmap.ic_star)
        star5.setImageResource(R.mipmap.ic_star)
        rateDialog!!.getButton(-1).isClickable = true
        rateDialog!!.getButton(-1).setAlpha(1.0f)
    }

    private fun onStarThreeClicked(star1: ImageView, star2: ImageView, star3: ImageView, star4: ImageView, star5: ImageView, view: View) {
        rateStars = 3
        star1.setImageResource(R.mipmap.ic_star_yellow)
        star2.setImageResource(R.mipmap.ic_star_yellow)
        star3.setImageResource(R.mipmap.ic_star_yellow)
        star4.setImageResource(R.mipmap.ic_star)
        star5.setImageResource(R.mipmap.ic_star)
        rateDialog!!.getButton(-1).isClickable = true
        rateDialog!!.getButton(-1).setAlpha(1.0f)
    }

    private fun onStarFourClicked(star1: ImageView, star2: ImageView, star3: ImageView, star4: ImageView, star5: ImageView, view: View) {
        rateStars = 4
        star1.setImageResource(R.mipmap.ic_star_yellow)
        star2.setImageResource(R.mipmap.ic_star_yellow)
        star3.setImageResource(R.mipmap.ic_star_yellow)
        star4.setImageResource(R.mipmap.ic_star_yellow)
        star5.setImageResource(R.mipmap.ic_star)
        rateDialog!!.getButton(-1).isClickable = true
        rateDialog!!.getButton(-1).setAlpha(1.0f)
    }

    /**
     * Five stars fills every star and, unlike the other handlers, acts at once: the dialog is
     * dismissed, the store opened and a thank-you shown without waiting for the rate button.
     */
    private fun onStarFiveClicked(star1: ImageView, star2: ImageView, star3: ImageView, star4: ImageView, star5: ImageView, view: View) {
        rateStars = 5
        star1.setImageResource(R.mipmap.ic_star_yellow)
        star2.setImageResource(R.mipmap.ic_star_yellow)
        star3.setImageResource(R.mipmap.ic_star_yellow)
        star4.setImageResource(R.mipmap.ic_star_yellow)
        star5.setImageResource(R.mipmap.ic_star_yellow)
        rateDialog!!.getButton(-1).isClickable = true
        rateDialog!!.getButton(-1).setAlpha(1.0f)
        rateDialog?.dismiss()
        AppUtils.rateApp(this, false)
        ToastUtils.showLong(getString(R.string.thanks_five_star))
    }

    /**
     * Fetches and activates remote config asynchronously and hands the task to onConfigFetched;
     * with no remoteConfig nothing happens. Under the one-hour minimum fetch interval set in
     * initRemoteConfig, a fetch within that hour is answered from the cached values.
     */
    private fun initRemoteConfigFetch() {
        if (remoteConfig != null) {
            val task: Task<Boolean>? = remoteConfig!!.fetchAndActivate()
            if (task != null) { task.addOnCompleteListener { onConfigFetched(it) } }
        }
    }

    /**
     * A task result of true means newly fetched values were activated, and only then is the
     * promotion read again; a false result or a failed task leaves the earlier promotion in place.
     * A new promotion is acted on only when no upgrade or promotion dialog is open and a required
     * permission is still denied, the same condition onCreate uses; checkPromotionFlag then runs
     * on the UI thread.
     */
    private fun onConfigFetched(task: Task<Boolean>) {
        try {
            if (task.isSuccessful) {
                val updated: Boolean? = task.result
                Logger.i("Config params updated: $updated")
                if (updated!!) {
                    val promotionJson: String = remoteConfig!!.getString(promotionKey)
                    Logger.i("Fetch, mPromotion:$promotionJson")
                    if (!TextUtils.isEmpty(promotionJson)) {
                        promotion = Gson().fromJson(promotionJson, Promotion::class.java)
                        if (!promotionDialogShown && !upgradeDialogShown && (if (Build.VERSION.SDK_INT >= 33) PermissionUtils.isAnyPermissionDenied("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.WRITE_EXTERNAL_STORAGE") else PermissionUtils.isAnyPermissionDenied("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"))) {
                            runOnUiThread { handlePromotionPending() }
                        }
                    }
                }
            } else {
                Logger.w("Fetch failed")
            }
        } catch (e: Exception) { Logger.e(e.toString()) }
    }

    private fun handlePromotionPending() {
        checkPromotionFlag()
    }

    /**
     * Turns off the bottom nav's shifting mode by writing the private field "mShiftingMode"
     * through reflection; if the Material library in use has no such field, getDeclaredField
     * throws and the exception is only printed.
     */
    private fun setupBottomNavigation(view: BottomNavigationView) {
        val viewGroup: ViewGroup = view.getChildAt(0) as BottomNavigationMenuView
        try {
            val declaredField: Field = viewGroup.javaClass.getDeclaredField("mShiftingMode")
            declaredField.setAccessible(true)
            declaredField.setBoolean(viewGroup, false)
            declaredField.setAccessible(false)
            val childCount: Int = viewGroup.getChildCount()
            for (i in 0..childCount - 1) { }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The launch-count upgrade dialog: skipped when the activity is finishing or the rate dialog
     * is showing. upgradeDialogShown is set before show and cleared by the dismiss listener. The
     * count is stored as launchTimes + 1, so a launch counted as 5 is stored as 6 and the next
     * launch reads 7.
     */
    private fun onLaunchPromoShown(launchTimes: Int) {
        if (isFinishing) { return }

        if (rateDialog != null) { if (rateDialog!!.isShowing()) return }

        upgradeDialogShown = true

        val dialog: BasePopupView = XDialog.Builder(this).setTitle(getString(R.string.one_time_payment)).setMsg(getString(R.string.join_premium_msg)).setPositiveButton(getString(R.string.update_to_premium), { _, _ -> checkPurchaseState() }).setNegativeButton(getString(R.string.not_now), null).setOnDismissListener({ upgradeDialogShown = false }).create()
        dialog.show()
        SharedPrefUtils.putInt(PrefKeys.LAUNCH_COUNT, launchTimes + 1)
    }

    private fun showDiscountDialog() {
        Handler().postDelayed({ showDiscountDialogNow() }, 500)
    }

    /**
     * Shows the discount dialog unless the activity is finishing or the rate dialog is up. Its
     * positive button selects skuDiscountId and opens the premium dialog; its "never show" button
     * sets PROMOTION_SHOWN, which silences checkLaunchPromotion's discount branches but not the
     * remote-config promotion.
     */
    private fun showDiscountDialogNow() {
        if (isFinishing) { return }

        if (rateDialog != null) { if (rateDialog!!.isShowing()) return }

        upgradeDialogShown = true

        val dialog: BasePopupView = XDialog.Builder(this).setTitle(getString(R.string.join_premium)).setMsg(getString(R.string.join_premium_msg_discount)).setPositiveButtonRes(R.string.sure, { _, _ -> selectedSku = skuDiscountId; showPremiumDialogPublic() }).setNegativeButtonRes(R.string.not_now, null).setNeutralButton(getString(R.string.never_show), { _, _ -> SharedPrefUtils.putBoolean(PrefKeys.PROMOTION_SHOWN, true) }).setOnDismissListener({ upgradeDialogShown = false }).create()
        dialog.show()
    }

    /**
     * Schedules upgrade prompts from the launch count that onCreate has just raised; premium users
     * and counts up to 4 get nothing, and count 5 gets the upgrade dialog. Counts 12 to 14 get the
     * discount dialog and one extra increment, so a first show at 12 stores 13, the next launch
     * reads 14 and shows it again, and the launch after reads 16 and falls through. From 30 on the
     * discount dialog shows once more. A promotion with flag "1" holds back the first two
     * branches.
     */
    private fun checkLaunchPromotion() {
        val isPremium: Boolean = PremiumChecker.isPremium(this)
        var launchTimes: Int = SharedPrefUtils.getInt2(PrefKeys.LAUNCH_COUNT, 0)
        Logger.d("launchTimes: $launchTimes")

        if (!isPremium && launchTimes > 4) {
            val i: Int = launchTimes
            if (i == 5) {
                val flag0: Boolean
                if (promotion != null) {
                    val flag: String? = promotion!!.flag
                    flag0 = "1" == flag
                } else {
                    flag0 = false
                }
                if (!flag0) {
                    // launchTimes is captured when posting; the dialog 500 ms later stores
                    // launchTimes + 1.
                    Handler().postDelayed({ onLaunchPromoShown(launchTimes) }, 500)
                }
            } else if (i >= 12 && i < 15) {
                val flag0: Boolean
                if (promotion != null) {
                    val flag: String? = promotion!!.flag
                    flag0 = "1" == flag
                } else {
                    flag0 = false
                }
                if (!flag0) {
                    // The discount dialog's "never show", the 30-and-up branch or a shown
                    // promotion all set PROMOTION_SHOWN and end this range early.
                    val shown = SharedPrefUtils.getBoolean2(PrefKeys.PROMOTION_SHOWN, false)
                    if (!shown) {
                        showDiscountDialog()
                        SharedPrefUtils.putInt(PrefKeys.LAUNCH_COUNT, ++launchTimes)
                    }
                }
            } else if (i >= 30 && !SharedPrefUtils.getBoolean2(PrefKeys.PROMOTION_SHOWN, false)) {
                // Written before showing, so this branch runs at most once even if the dialog then
                // returns without showing.
                SharedPrefUtils.putBoolean(PrefKeys.PROMOTION_SHOWN, true)
                showDiscountDialog()
                SharedPrefUtils.putInt(PrefKeys.LAUNCH_COUNT, ++launchTimes)
            }
        }
    }

    /**
     * Returns true only when it handed the promotion to showPromotionDialog, which still applies
     * its own guards and may show nothing. The promotion needs flag "1", the user must not be
     * premium, and PROMOTION_NEVER_SHOW must be off.
     */
    private fun checkPromotionFlag(): Boolean {
        var s: String? = null

        if (promotion != null) {
            s = promotion!!.flag
            if ("1" == s) {
                if (PremiumChecker.isPremium(this)) { return false }

                // A stored PROMOTION_ID of 3 and a remote id of 4: 4 is stored and never-show
                // cleared; a later fetch with id 4 again leaves the user's "never show" choice in
                // force.
                val lastPromotionId: Int = SharedPrefUtils.getInt2(PrefKeys.PROMOTION_ID, 0)
                // a new promotion resets "never show"
                if (promotion!!.id > lastPromotionId) {
                    SharedPrefUtils.putInt(PrefKeys.PROMOTION_ID, promotion!!.id)
                    SharedPrefUtils.putBoolean(PrefKeys.PROMOTION_NEVER_SHOW, false)
                }

                val neverShow: Boolean = SharedPrefUtils.getBoolean2(PrefKeys.PROMOTION_NEVER_SHOW, false)
                if (neverShow) { return false }

                showPromotionDialog(promotion)
                return true
            }
        }

        return false
    }

    /**
     * Opens the one-time payment dialog; its positive button runs checkPurchaseState for whatever
     * selectedSku the caller set beforehand.
     */
    fun showPremiumDialogPublic() {
        val dialog: BasePopupView = XDialog.Builder(this).setTitle(getString(R.string.one_time_payment)).setMsgRes(R.string.join_premium_msg).setPositiveButtonRes(R.string.update_to_premium, { _, _ -> checkPurchaseState() }).setNegativeButtonRes(R.string.cancel, null).create()
        dialog.show()
    }

    /**
     * Sets up Firebase Remote Config with a one-hour minimum fetch interval and the XML defaults,
     * starts the fetch, then reads the promotion string right away. The settings and defaults
     * calls are asynchronous, so this immediate read sees whatever values are active at that
     * moment; fetched values come later through onConfigFetched. Any exception is logged and
     * promotion keeps its previous value.
     */
    fun initRemoteConfig() {
        try {
            remoteConfig = FirebaseRemoteConfig.getInstance()
            val build: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600L).build()
            if (remoteConfig != null) { remoteConfig!!.setConfigSettingsAsync(build) }
            if (remoteConfig != null) { remoteConfig!!.setDefaultsAsync(R.xml.remote_config_defaults) }
            initRemoteConfigFetch()
            val promotionJson: String = remoteConfig!!.getString(promotionKey)
            if (!TextUtils.isEmpty(promotionJson)) { promotion = Gson().fromJson(promotionJson, Promotion::class.java) }
        } catch (e: Exception) { Logger.e(e.toString()) }
    }

    /**
     * Sort direction shared by every comparator above and by PhotosViewActivity, which writes it
     * per album: 1 means reversed, any other value, including the initial 0 and null, means
     * ascending.
     */
    companion object { var sortOrder: Int? = 0 }

    /**
     * Product choice for the purchase flow: selectedSku holds one of these three ids, and
     * querySkuDetails maps it to the matching product string below.
     */
    private var skuLifetimeId = 0
    private val skuDiscountId = 1
    private val skuLifetimeDiscountId = 2
    private var selectedSku = skuLifetimeId
    private val promotionKey = "promotion"
    /**
     * Play product ids requested by querySkuDetails.
     */
    private val skuLifetime = "premium_lifetime2"
    private val skuDiscount = "premium_lifetime2_discount"
    private val skuLifetimeDiscount = "premium_lifetime2_discount"

    /**
     * Views found by findCachedView, keyed by id; a view stays cached for this instance's life,
     * and a recreated activity starts with an empty map.
     */
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * A missing view is not cached, so a later call searches again; the callers cast the result
     * with a non-null as and so expect the view to exist.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View?>(id)
            if (view != null) { viewCache[id] = view }
        }
        return view
    }

    /**
     * Receives the purchases BillingManager finds. Any purchase in state 1 (PURCHASED in Play
     * Billing) marks the user as premium; the flag is written and AdClickEvent posted only when it
     * was not set before. An empty list or one with no purchased entry changes nothing, so this
     * never clears the flag.
     */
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
            Logger.d("onServiceDisconnected")
        }
    }
}
