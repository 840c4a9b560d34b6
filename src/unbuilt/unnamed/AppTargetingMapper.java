/*
 * Copies targeting values from a TargetingParams into two protobuf builders: the SDK App message
 * and the ad-context App message. Each public entry point rejects null arguments, reads the
 * params' Data object and passes it to a private helper. Each helper writes only the values that
 * are present, except the paid flag, which is always set.
 */
package unnamed;

import java.util.Iterator;

import com.explorestack.protobuf.adcom.Context;

import io.bidmachine.TargetingParams;
import io.bidmachine.protobuf.sdk.App;

public abstract class AppTargetingMapper {

    public static final void applyTargetingToApp(App.Builder $this$applyTargetingToApp, TargetingParams params) {
        KotlinIntrinsics.checkNotNullParameter($this$applyTargetingToApp, "<this>");
        KotlinIntrinsics.checkNotNullParameter(params, "params");
        applyTargetingData($this$applyTargetingToApp, params.getData$bidmachine_android_sdk_ba_3_7_1());
    }

    /**
     * Store category and framework name are set only when non-null. Each store subcategory is
     * appended in iteration order, so applying the same params twice to one builder adds the
     * subcategories twice.
     */
    private static final void applyTargetingData(App.Builder $this$applyTargetingData, TargetingParams.Data data) {
        String str = data.getStoreCategory();
        if (str != null) {
            $this$applyTargetingData.setStorecat(str);
        }

        Iterable list = data.getStoreSubCategories();
        if (list != null) {
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                // Each element is cast to String, so the list must hold only strings or a
                // ClassCastException is thrown.
                String it = (String) iterator.next();
                $this$applyTargetingData.addStoresubcat(it);
            }
        }

        String str2 = data.getFramework();
        if (str2 != null) {
            $this$applyTargetingData.setFmwname(str2);
        }

    }

    public static final void applyTargetingToContextApp(Context.App.Builder $this$applyTargetingToContextApp, TargetingParams params) {
        KotlinIntrinsics.checkNotNullParameter($this$applyTargetingToContextApp, "<this>");
        KotlinIntrinsics.checkNotNullParameter(params, "params");
        applyTargetingDataToContext($this$applyTargetingToContextApp, params.getData$bidmachine_android_sdk_ba_3_7_1());
    }

    private static final void applyTargetingDataToContext(Context.App.Builder $this$applyTargetingDataToContext, TargetingParams.Data data) {

        // The store URL is left untouched on the builder when absent.
        String str = data.getStoreUrl();
        if (str != null) {
            $this$applyTargetingDataToContext.setStoreurl(str);
        }

        // Paid is true only when isPaid() returns Boolean.TRUE. Both null and false write false
        // and overwrite any earlier value on the builder.
        $this$applyTargetingDataToContext.setPaid(KotlinIntrinsics.areEqual(data.isPaid(), Boolean.TRUE));
    }
}
