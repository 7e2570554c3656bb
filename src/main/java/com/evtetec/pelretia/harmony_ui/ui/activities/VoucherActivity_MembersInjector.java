/*
 * Writes the injected ACPUtils and BarcodeImageGenerator straight into VoucherActivity's fields;
 * each method sets one field and replaces any earlier value.
 */
package com.evtetec.pelretia.harmony_ui.ui.activities;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.pelretia.support.barcode.BarcodeImageGenerator;

public final class VoucherActivity_MembersInjector {
  public static void injectAcpUtils(VoucherActivity instance, ACPUtils acpUtils) {
    instance.acpUtils = acpUtils;
  }

  public static void injectGenerator(VoucherActivity instance, BarcodeImageGenerator generator) {
    instance.generator = generator;
  }
}
