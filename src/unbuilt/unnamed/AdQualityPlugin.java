/*
 * Plugin descriptor for the IronSource Ad Quality SDK, giving its handler, tag, service class and
 * SDK name.
 */
package unnamed;

import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;
import com.ironsource.adqualitysdk.sdk.StringFog;

public final class AdQualityPlugin extends AdapterBase {
   @Override
   public final PluginAdapter createHandler() {
      // The adapter's constructor argument comes from a StringFog.decrypt call.
      return new AdQualityAdapter(StringFog.decrypt("", ""));
   }

   @Override
   public final String getTag() {
      // The tag is not a literal; StringFog.decrypt produces it at runtime on each call.
      return StringFog.decrypt("", "");
   }

   @Override
   public final Class getServiceClass() {
      return IronSourceAdQuality.class;
   }

   @Override
   public final String getSdkName() {
      return StringFog.decrypt("",
            "");
   }
}
