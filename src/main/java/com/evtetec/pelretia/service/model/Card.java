/*
 * Models a payment card: holder, billing address, security code, number, expiry and type data,
 * built positionally, through CardBuilder, or left empty. Gson writes paymentMethodType under the
 * JSON key cardType and cardType under cardSubType, so Java and wire names are crossed. The
 * masking helpers derive the last four digits and an x-padded form from cardNumber, and toString
 * prints only those digits. equals checks cvv2 and the raw expiry year, then delegates to
 * isSameCard, which normalises year and card type before comparing the rest; brandName takes no
 * part in equality or hashing.
 */
package com.evtetec.pelretia.service.model;

import com.evtetec.pelretia.service.util.CreditCardUtils;
import com.evtetec.pelretia.service.util.CreditCardUtils.BrandName;
import com.evtetec.pelretia.service.util.CreditCardUtils.CreditCardType;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Strings;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Card implements Serializable {

  private static final long serialVersionUID = 1L;

  private static final int FOUR_DIGITS = 4;

  private String cardholderName;
  private BillingAddress billingAddress;
  private String cvv2;
  private String cardNumber;
  private String expirationMonth;
  private String expirationYear;

  /**
   * Serialized under the JSON key cardType; renaming either the field or the annotation value
   * changes the wire format.
   */
  @SerializedName("cardType")
  private String paymentMethodType;

  /**
   * Serialized as cardSubType; isSameCard compares it only after resolving it to a CreditCardType.
   */
  @SerializedName("cardSubType")
  private String cardType;

  private BrandName brandName;

  public Card() {
  }

  @Deprecated
  public Card(String cardholderName, BillingAddress billingAddress, String cvv2, String cardNumber, String expirationMonth,
      String expirationYear, String paymentMethodType, String cardType) {
    this.cardholderName = cardholderName;
    this.billingAddress = billingAddress;
    this.cvv2 = cvv2;
    this.cardNumber = cardNumber;
    this.expirationMonth = expirationMonth;
    this.expirationYear = expirationYear;
    this.paymentMethodType = paymentMethodType;
    this.cardType = cardType;
  }
  
  /**
   * Copies all nine builder fields, including brandName, which the positional constructor leaves
   * null.
   */
  public Card(CardBuilder builder) {
    cardholderName = builder.cardholderName;
    billingAddress = builder.billingAddress;
    cvv2 =builder.cvv2;
    cardNumber = builder.cardNumber;
    expirationMonth = builder.expirationMonth;
    expirationYear = builder.expirationYear;
    paymentMethodType = builder.paymentMethodType;
    cardType = builder.cardType;
    brandName = builder.brandName;
  }

  public String getCardHolderName() {
    return cardholderName;
  }

  public BillingAddress getBillingAddress() {
    return billingAddress;
  }

  public String getExpirationYear() {
    return expirationYear;
  }

  public String getCardType() {
    return cardType;
  }
  
  public BrandName getBrandName() {
    return brandName;
  }

  public String getCvv2() {
    return cvv2;
  }

  public String getCardNumber() {
    return cardNumber;
  }

  /**
   * Returns the number itself when it is exactly four characters and the final four when it is
   * longer, e.g. "4111111111111111" gives "1111". A null, empty or shorter value such as "123"
   * gives null.
   */
  public String getCardNumberLastFourDigits() {
    if (!Strings.isNullOrEmpty(cardNumber)) {
      if (cardNumber.length() == FOUR_DIGITS) {
        return cardNumber;
      } else if (cardNumber.length() > FOUR_DIGITS) {
        return cardNumber.substring(cardNumber.length() - FOUR_DIGITS, cardNumber.length());
      }
    }
    return null;
  }

  /**
   * Prefixes the last four digits with twelve x characters, so the mask is always sixteen
   * characters whatever the original length; it is null whenever getCardNumberLastFourDigits is
   * null.
   */
  public String getCardNumberMasked() {
    final String lastFourDigits = getCardNumberLastFourDigits();

    if (Strings.isNullOrEmpty(lastFourDigits)) {
      return null;
    } else {
      final String xxFirstPart = "xxxxxxxxxxxx";
      return xxFirstPart + lastFourDigits;
    }
  }

  public String getExpirationMonth() {
    return expirationMonth;
  }

  public String getPaymentMethodType() {
    return paymentMethodType;
  }
  
  public void setCardType(String cardType) {
    this.cardType = cardType;
  }
  
  public void setBrandName(BrandName brandName) {
    this.brandName = brandName;
  }

  @Override
  public String toString() {
    // Prints only the last four digits of the number and fixed text in place of cvv2, so logging a
    // Card does not expose the full number or the security code.
    return MoreObjects.toStringHelper(this)
        .add("cardHolderName", cardholderName)
        .add("expirationYear", expirationYear)
        .add("billingAddress", billingAddress)
        .add("cvv2", "not shown")
        .add("cardNumber", getCardNumberLastFourDigits())
        .add("expirationMonth", expirationMonth)
        .add("expirationYear", expirationYear)
        .add("paymentMethodType", paymentMethodType)
        .add("cardTpye", cardType)
        .toString();
  }

  @Override
  public int hashCode() {
    // Hashes the raw expirationYear and cardType strings; brandName is left out here as in equals.
    return Objects.hashCode(billingAddress, cardNumber, cardType, cardholderName, cvv2, expirationMonth, expirationYear,
        paymentMethodType);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if (obj == null || getClass() != obj.getClass()) {
      return false;
    }

    Card other = (Card) obj;

    // cvv2 and the unnormalised expirationYear must match exactly here, on top of isSameCard's
    // normalised checks. Two cards that isSameCard accepts can therefore still be unequal when
    // their year strings are written differently.
    return Objects.equal(cvv2, other.cvv2) && Objects.equal(expirationYear, other.expirationYear) && isSameCard(other);

  }

  /**
   * Ignores cvv2 and brandName. Both expiration years pass through
   * CreditCardUtils.ensureTwoDigitYear before comparison. Each cardType is resolved to a
   * CreditCardType by full name, then by short name if the first lookup yields null. If both
   * lookups yield null for both cards, the types compare equal.
   */
  public boolean isSameCard(Card other) {
    String expirationYear = CreditCardUtils.ensureTwoDigitYear(this.expirationYear);
    String otherExpirationYear = CreditCardUtils.ensureTwoDigitYear(other.expirationYear);
    CreditCardType cardTypeName = CreditCardType.getFromName(cardType);
    cardTypeName = cardTypeName == null ? CreditCardType.getFromShortName(cardType) : cardTypeName;
    CreditCardType otherCardTypeName = CreditCardType.getFromName(other.cardType);
    otherCardTypeName = otherCardTypeName == null ? CreditCardType.getFromShortName(other.cardType) : otherCardTypeName;

    return Objects.equal(billingAddress, other.billingAddress) && Objects.equal(cardNumber, other.cardNumber)
        && Objects.equal(cardholderName, other.cardholderName) && Objects.equal(expirationMonth, other.expirationMonth)
        && Objects.equal(paymentMethodType, other.paymentMethodType) && Objects.equal(expirationYear, otherExpirationYear)
        && Objects.equal(cardTypeName, otherCardTypeName);
  }
  
  public boolean isCardMasked() {
    return CreditCardUtils.isCardMasked(cardNumber);
  }
  
  /**
   * Setters return void and cannot be chained; hand the populated builder to Card(CardBuilder).
   */
  public static class CardBuilder {

    private String cardholderName;
    private BillingAddress billingAddress;
    private String cvv2;
    private String cardNumber;
    private String expirationMonth;
    private String expirationYear;
    private String paymentMethodType;
    private String cardType;
    private BrandName brandName;

    public void setCardholderName(String cardholderName) {
      this.cardholderName = cardholderName;
    }

    public void setBillingAddress(BillingAddress billingAddress) {
      this.billingAddress = billingAddress;
    }

    public void setCvv2(String cvv2) {
      this.cvv2 = cvv2;
    }

    public void setCardNumber(String cardNumber) {
      this.cardNumber = cardNumber;
    }

    public void setExpirationMonth(String expirationMonth) {
      this.expirationMonth = expirationMonth;
    }

    public void setExpirationYear(String expirationYear) {
      this.expirationYear = expirationYear;
    }

    public void setPaymentMethodType(String paymentMethodType) {
      this.paymentMethodType = paymentMethodType;
    }

    public void setCardType(String cardType) {
      this.cardType = cardType;
    }
    
    public void setBrandName(BrandName brandName) {
      this.brandName = brandName;
    }
  }

}
