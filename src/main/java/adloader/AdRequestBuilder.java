/*
 * Mutable holder of request settings that AdRequest reads through static package-level accessors.
 * Those accessors return the live collections and bundles, so an AdRequest built from this builder
 * shares them instead of copying them. Only keywords, test ids, AdMob extras and the deprecated
 * scalars have setters in this class.
 */
package adloader;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.ads.mediation.admob.AdMobAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class AdRequestBuilder {
   /**
    * Sets drop duplicates: adding the same keyword twice keeps a single entry.
    */
   private final HashSet keywords = new HashSet();
   private final Bundle extras = new Bundle();
   private final HashMap customTargeting = new HashMap();
   private final HashSet testDeviceIds = new HashSet();
   private final Bundle mediationExtras = new Bundle();
   private final HashSet contentUrls = new HashSet();
   private final ArrayList exclusions;
   private int gender;
   private int childDirected;
   private Date birthday;
   /**
    * Assigned only in the constructor, so every builder reports 60000.
    */
   private int timeoutMillis;
   private boolean testing;

   static boolean isTesting(AdRequestBuilder builder) {
      return builder.testing;
   }

   static int getGender(AdRequestBuilder builder) {
      return builder.gender;
   }

   static int getTimeoutMillis(AdRequestBuilder builder) {
      return builder.timeoutMillis;
   }

   static int getChildDirected(AdRequestBuilder builder) {
      return builder.childDirected;
   }

   static Bundle getMediationExtras(AdRequestBuilder builder) {
      return builder.mediationExtras;
   }

   static Bundle getExtras(AdRequestBuilder builder) {
      return builder.extras;
   }

   static Date getBirthday(AdRequestBuilder builder) {
      return builder.birthday;
   }

   static HashMap getCustomTargeting(AdRequestBuilder builder) {
      return builder.customTargeting;
   }

   static HashSet getContentUrls(AdRequestBuilder builder) {
      return builder.contentUrls;
   }

   static HashSet getKeywords(AdRequestBuilder builder) {
      return builder.keywords;
   }

   static HashSet getTestDeviceIds(AdRequestBuilder builder) {
      return builder.testDeviceIds;
   }

   static List getExclusions(AdRequestBuilder builder) {
      return builder.exclusions;
   }

   public AdRequestBuilder() {
      this.exclusions = new ArrayList();
      // -1 marks gender and child-directed state as not set.
      this.gender = -1;

      this.childDirected = -1;

      this.timeoutMillis = 60000;
   }

   @Deprecated
   public final void setGender(int gender) {
      this.gender = gender;
   }

   @Deprecated
   public final void setTesting(boolean testing) {
      this.testing = testing;
   }

   @Deprecated
   public final void setChildDirected(boolean isChildDirected) {
      // Maps true to 1 and false to 0, replacing the unset -1; no method here sets it back to -1.
      this.childDirected = isChildDirected ? 1 : 0;
   }

   public final void addKeyword(String keyword) {
      this.keywords.add(keyword);
   }

   public final void addAdMobExtras(@Nullable Bundle extras) {
      // A null bundle is stored as a null entry under the key, and getAdMobExtras then returns
      // null.
      this.extras.putBundle(AdMobAdapter.class.getName(), extras);
   }

   public final void addTestDevice(String deviceId) {
      this.testDeviceIds.add(deviceId);
   }

   public final void removeTestDevice() {
      // Removes only this fixed literal id; ids with other values added through addTestDevice stay
      // in the set.
      this.testDeviceIds.remove("B3EEABB8EE11C2BE770B684D95219ECB");
   }

   @Deprecated
   public final void setBirthday(Date birthday) {
      this.birthday = birthday;
   }
}
