/*
 * Holds one lazily created shared instance that forwards log records to two collaborators supplied
 * by the five-argument a(...) call. A non-null record passed to a(c_2) first goes through b, which
 * passes its tag and category value to cec.O, and then goes to ced.Q with akL() and the record's
 * toString(). A null record is reported through cec.P, so the configuring call has to come before
 * any record is passed. The extras object and the two flags are only stored here and read back
 * through akJ, akK and isDebug.
 */
package com.kwai.adclient.kscommerciallogger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwai.adclient.kscommerciallogger.model.c_2;

import org.json.JSONObject;

public final class a_2 {
   private com.kwai.adclient.kscommerciallogger.a.a_2 cec;
   private com.kwai.adclient.kscommerciallogger.a.b_2 ced;
   private JSONObject cee;
   private boolean isDebug = false;
   private boolean cef = false;

   /**
    * Does nothing until cec is set. The category falls back to the empty string when akM() is
    * null. Only the tag and that category reach cec.O, after akP() and akQ() have each been passed
    * to b_2.q.
    */
   private void b(@NonNull c_2 rtLog) {
      if (this.cec != null) {
         String tag = rtLog.getTag();
         String category = "";
         if (rtLog.akM() != null) {
            category = rtLog.akM().value;
         }

         if (rtLog.akN() != null) {
            String value = rtLog.akN().value;
         }

         if (rtLog.akO() != null) {
            rtLog.akO().getValue();
         }

         rtLog.akR();
         b_2.q(rtLog.akP());
         b_2.q(rtLog.akQ());
         this.cec.O(tag, category);
      }
   }

   /**
    * Replaces all five settings on every call, so a second call swaps both collaborators and the
    * flags together.
    */
   public final void a(@NonNull com.kwai.adclient.kscommerciallogger.a.a_2 logWriter, @NonNull com.kwai.adclient.kscommerciallogger.a.b_2 eventSink, @Nullable JSONObject extras, boolean isDebug, boolean reportEnabled) {
      this.cec = logWriter;
      this.ced = eventSink;
      this.cee = extras;
      this.isDebug = isDebug;
      this.cef = reportEnabled;
   }

   /**
    * A non-null record is logged through b and then handed to ced.Q when ced is set. The two
    * collaborators are checked separately, so either one can be absent.
    */
   public final void a(c_2 rtLog) {
      if (rtLog == null) {
         this.cec.P("KSCommercialLogger", "rl rtLog is null please check it");
      } else {
         this.b(rtLog);
         if (this.ced != null) {
            this.ced.Q(rtLog.akL(), rtLog.toString());
         }

      }
   }

   public static a_2 akI() {
      return com.kwai.adclient.kscommerciallogger.a_2.a_3.akI();
   }

   public final JSONObject akJ() {
      return this.cee;
   }

   public final boolean akK() {
      return this.cef;
   }

   public final boolean isDebug() {
      return this.isDebug;
   }

   /**
    * The byte argument is ignored; this public constructor lets the a_3 holder build the instance
    * while the no-argument constructor stays private.
    */
   public a_2(byte marker) {
      this();
   }

   private a_2() {
   }

   /**
    * Creates the shared instance on the first akI() call and returns that same object on later
    * calls.
    */
   public static final class a_3 {
      private static a_2 ceg;

      public static a_2 akI() {
         if (ceg == null) {
            ceg = new a_2((byte) 0);
         }

         return ceg;
      }
   }
}
