/*
 * Holds the state of one ticket checkout: a fixed list of ticket items made by the nested Builder,
 * plus the ticket-to-user assignments, payment details, purchaser and terms acceptance, which the
 * caller sets after construction. Each ticket's assignment is stored in three places that
 * assignTicket updates together: a multimap from user to tickets, a map from ticket to user, and
 * an array indexed by ticket position. validateForPurchase reads these structures along with the
 * payment and terms fields. It collects every reason the order cannot be bought yet, then passes
 * the same builder to a protected hook so a subclass can add its own reasons.
 */
package com.evtetec.pelretia.base_sales_ui_lib.checkout.manager;

import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.service.model.Card;
import com.evtetec.pelretia.service.model.Phone;
import com.evtetec.pelretia.service.model.payment.CardPaymentMethod;
import com.evtetec.pelretia.service.model.payment.PaymentReference;
import com.evtetec.pelretia.ticket_sales_base_lib.business.DestinationId;
import com.evtetec.pelretia.ticket_sales_base_lib.business.Pricing;
import com.evtetec.pelretia.ticket_sales_lib.business.WebStoreId;
import com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.TicketOrderForm;
import com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.TicketOrderFormBuilder;
import com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.UserDataContainer;
import com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.models.PaymentCard;
import com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.models.TicketItem;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.DisplayNames;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.ProductCategoryType;
import com.google.common.base.Optional;
import com.google.common.base.Predicates;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Ticket Order Form implementation
 */
public class TicketOrderFormImpl implements TicketOrderForm {
  private static final long serialVersionUID = 1L;

  private PaymentType paymentType;
  /**
   * Absent unless the Builder was given non-null display names.
   */
  private Optional <DisplayNames> ticketDisplayNames;

  /**
   * Taken from the clock at construction, so two forms created in the same millisecond share an
   * id.
   */
  private long formId;

  /**
   * Immutable and fixed at construction; a position in this list is the ticketIndex used by
   * getTicket and assignTicket.
   */
  private final List<TicketItem> tickets;
  private Multimap<UserDataContainer, TicketItem> userDataToAssignedTicketsMultimap;
  private Map<TicketItem, UserDataContainer> ticketToUserDataMap;
  /**
   * One slot per ticket position, holding that ticket's user, or null while the ticket is
   * unassigned.
   */
  private UserDataContainer[] ticketAssignOrderArray;

  private PaymentCard paymentCard;
  private CardPaymentMethod cardPaymentMethod;
  private Phone billingPhone;

  private final WebStoreId webStoreId;
  private final String sessionId;
  private final DestinationId destinationId;
  private final Calendar sellableOnDate;
  private final String purchaserSwid;
  private final ProductCategoryType productCategoryType;

  private UserDataContainer purchaser;

  private boolean serverTermsAndConditionsAccepted;
  /**
   * Absent counts as accepted in validateForPurchase; only an explicit false blocks the purchase.
   */
  private Optional<Boolean> localTermsAndConditionsAccepted = Optional.absent();
  /**
   * Set only by markCreditCardScanned and never reset.
   */
  private boolean isCardScanned = false;

  protected TicketOrderFormImpl(Builder builder) {
    this.tickets = builder.listBuilder.build();
    this.formId = System.currentTimeMillis();
    this.userDataToAssignedTicketsMultimap = ArrayListMultimap.create();
    this.ticketToUserDataMap = Maps.newHashMap();
    // Sized from the finished ticket list, so every valid ticketIndex has a slot.
    this.ticketAssignOrderArray = new UserDataContainer[tickets.size()];
    this.webStoreId = builder.webStoreId;
    this.sessionId = builder.sessionId;
    this.destinationId = builder.destinationId;
    this.sellableOnDate = builder.sellableOnDate;
    this.purchaserSwid = builder.purchaserSwid;
    this.productCategoryType = builder.productCategoryType;
    this.ticketDisplayNames = builder.ticketDisplayNames;
  }

  @Override
  public long getFormId() {
    return formId;
  }

  @Override
  public WebStoreId getWebStoreId() {
    return webStoreId;
  }

  @Override
  public ProductCategoryType getProductCategoryType() {
    return productCategoryType;
  }

  @Override
  public Optional <DisplayNames> getTicketDisplayNames() {
    return ticketDisplayNames;
  }

  @Override
  public String getSessionId() {
    return sessionId;
  }

  @Override
  public Optional <Calendar> getSellableOnDate() {
    // The Builder may leave the date unset, so a null date is returned as absent.
    return Optional.fromNullable(sellableOnDate);
  }

  @Override
  public PaymentType getSupportedPaymentType() {
    return paymentType;
  }

  @Override
  public int getTicketCount() {
    return tickets.size();
  }

  @Override
  public TicketItem getTicket(int ticketIndex) {
    return tickets.get(ticketIndex);
  }

  @Override
  public void assignTicket(int ticketIndex, UserDataContainer userData) {
    // Throws IndexOutOfBoundsException for a negative index or one at or past the ticket count,
    // before any structure is touched.
    Preconditions.checkElementIndex(ticketIndex, tickets.size(), "Ticket index does not exist");
    TicketItem ticket = tickets.get(ticketIndex);
    // Drops any earlier assignment of this ticket first, so reassigning moves it rather than
    // listing it under two users. For example, if ticket 0 is given to A and then to B, the entry
    // (A, t0) is removed, (B, t0) is added, and slot 0 becomes B.
    userDataToAssignedTicketsMultimap.values().remove(ticket);
    ticketToUserDataMap.remove(ticket);
    userDataToAssignedTicketsMultimap.put(userData, ticket);
    ticketToUserDataMap.put(ticket, userData);
    ticketAssignOrderArray[ticketIndex] = userData;
  }

  @Override
  public ImmutableSet<UserDataContainer> getUsersWithAssignedTickets() {
    // Unassigned (null) slots are skipped. Users come back in order of their first ticket index,
    // and repeats collapse.
    return ImmutableSet.copyOf(Iterables.filter(Arrays.asList(ticketAssignOrderArray), Predicates.notNull()));
  }

  @Override
  public ImmutableList<TicketItem> getTicketsAssignedToUser(UserDataContainer userData) {
    // An unknown user yields an empty list; the result is a copy, so callers cannot change the
    // stored assignments through it.
    Collection<TicketItem> ticketItems = userDataToAssignedTicketsMultimap.get(userData);
    Collection<TicketItem> resolvedTicketItems = ticketItems != null ? ticketItems : Collections.<TicketItem> emptyList();
    return ImmutableList.copyOf(resolvedTicketItems);
  }

  /**
   * We add the cvv if it is available
   */
  @Override
  public void setPayment(CardPaymentMethod cardPaymentMethod, String cvv) {
    Preconditions.checkNotNull(cardPaymentMethod, "missing cardPaymentMethod");
    // Clears any earlier card and payment method, so only the method set here remains.
    clearPayments();

    // A null cvv stores the given method unchanged; otherwise a copy carrying the cvv is stored.
    this.cardPaymentMethod = cvv != null ? createNewCardPaymentMethodWithCvv(cardPaymentMethod, cvv) : cardPaymentMethod;
  }

  /**
   * Creates new {@link com.evtetec.pelretia.service.model.payment.CardPaymentMethod} with cvv
   *
   * @param cardPaymentMethod card payment method
   * @param cvv security code
   * @return the new CardPaymentMethod
   */
  private CardPaymentMethod createNewCardPaymentMethodWithCvv(final CardPaymentMethod cardPaymentMethod, String cvv) {
    Card card = cardPaymentMethod.getCard();
    PaymentReference paymentReference = cardPaymentMethod.getPaymentReference();
    // Copies every card field from the given method except the security code, which is replaced by
    // the given cvv.
    Card newCard = new Card(card.getCardHolderName(),
                            card.getBillingAddress(),
                            cvv,
                            card.getCardNumber(),
                            card.getExpirationMonth(),
                            card.getExpirationYear(),
                            card.getPaymentMethodType(),
                            card.getCardType());
    // The new method keeps the original payment method id and the key and id of its payment
    // reference.
    return new CardPaymentMethod(newCard, cardPaymentMethod.getPaymentMethodId(), paymentReference.getKey(), paymentReference.getId());
  }

  @Override
  public void setSupportedPaymentType(PaymentType paymentType) {
    Preconditions.checkNotNull(paymentType, "missing paymentType");
    this.paymentType = paymentType;
  }

  @Override
  public void setPaymentBillingPhone(Phone billingPhone) {
    Preconditions.checkNotNull(billingPhone, "missing billingPhone");
    this.billingPhone = billingPhone;
  }

  @Override
  public void clearPayments() {
    this.paymentCard = null;
    this.cardPaymentMethod = null;
  }

  public Optional <CardPaymentMethod> getCardPaymentMethod() {
    return Optional.fromNullable(cardPaymentMethod);
  }

  public Optional <PaymentCard> getPaymentCard() {
    return Optional.fromNullable(paymentCard);
  }

  @Override
  public Phone getPaymentBillingPhone() {
    return billingPhone;
  }

  @Override
  public void setPurchaser(UserDataContainer userData) {
    this.purchaser = userData;
  }

  @Override
  public Optional <UserDataContainer> getPurchaser() {
    return Optional.fromNullable(purchaser);
  }

  @Override
  public void acceptServerTermsAndConditions(boolean acceptedTermsAndConditions) {
    this.serverTermsAndConditionsAccepted = acceptedTermsAndConditions;
  }

  @Override
  public boolean hasServerTermsAndConditionsBeenAccepted() {
    return serverTermsAndConditionsAccepted;
  }

  /**
   * Method validates TicketOrderForm for purchase.
   *
   * @param paymentTypes is a set of the supported payment types.
   * @return the resulted reason list for invalidity of the TicketOrderForm.
   */
  @Override
  public final Set<TicketOrderForm.ValidationReasons> validateForPurchase(Set<PaymentType> paymentTypes) {
    ImmutableSet.Builder<ValidationReasons> validationReasonBuilder = ImmutableSet.builder();

    // Because assignTicket keeps at most one multimap entry per ticket, the counts match only when
    // each ticket is assigned. For example, with three tickets and two assigned, 2 != 3 adds the
    // reason.
    if (userDataToAssignedTicketsMultimap.size() != getTicketCount()) {
      validationReasonBuilder.add(ValidationReasons.TICKETS_NOT_ASSIGNED);
    }

    // Only CREDIT_CARD entries trigger checks here; an empty set or other payment types add no
    // payment reason.
    for(PaymentType paymentType : paymentTypes) {
      if (paymentType == PaymentType.CREDIT_CARD) {
        // Either a payment card or a card payment method is enough to pass this check.
        if (!getPaymentCard().isPresent() && !getCardPaymentMethod().isPresent()) {
          validationReasonBuilder.add(ValidationReasons.CREDIT_CARD_MISSING);
        }

        // The cvv must be 3 or 4 characters long. A null, empty, "12" or "12345" cvv gives
        // INVALID_SECURITY_CODE, and the set builder keeps only one copy of that reason.
        if(getCardPaymentMethod().isPresent()) {
          final String cvv = getCardPaymentMethod().get().getCard().getCvv2();
          if(Strings.isNullOrEmpty(cvv)) {
            validationReasonBuilder.add(ValidationReasons.INVALID_SECURITY_CODE);
          } else if(cvv.length() < 3 || cvv.length() > 4) {
           validationReasonBuilder.add(ValidationReasons.INVALID_SECURITY_CODE);
          }
        }
      }
    }

    // Fails if the server terms were not accepted, or if the local flag is present and false.
    if(!serverTermsAndConditionsAccepted || !localTermsAndConditionsAccepted.or(true)) {
      validationReasonBuilder.add(ValidationReasons.TERMS_AND_CONDITIONS_NOT_CONFIRMED);
    }

    // The hook runs after the base checks and adds to the same builder.
    validateForPurchase(validationReasonBuilder, paymentTypes);

    // An empty set means no reason was found.
    return validationReasonBuilder.build();
  }

  /**
   * For the subclass to validate more indicators
   *
   * @param validationReasonBuilder the builder to add validation reasons if invalid
   */
  protected void validateForPurchase(ImmutableSet.Builder<ValidationReasons> validationReasonBuilder, Set<PaymentType> paymentTypes) {

  }

  /**
   * Marks the credit card as scanned.
   */
  @Override
  public void markCreditCardScanned() {
    isCardScanned = true;
  }

  /**
   * Collects ticket items and form settings; the form's constructor reads these fields directly.
   */
  public static class Builder implements TicketOrderFormBuilder {

    private final ImmutableList.Builder<TicketItem> listBuilder;
    /**
     * A running index shared by all addTicket calls, giving each created item a unique, increasing
     * number.
     */
    private int addedItemCount;

    private WebStoreId webStoreId;
    private String sessionId;
    private DestinationId destinationId;
    private Calendar sellableOnDate;
    private String purchaserSwid;
    private ProductCategoryType productCategoryType;
    private Optional <DisplayNames> ticketDisplayNames = Optional.absent();

    public Builder() {
      addedItemCount = 0;
      listBuilder = new ImmutableList.Builder<TicketItem>();
    }

    @Override
    public Builder addTicket(String productId, String name, Pricing pricing, String ticketId, int quantity, String paymentTokenUseCase) {
      // Delegates with a null source code.
      addTicket(productId, name, pricing, ticketId, quantity, paymentTokenUseCase, null);
      return this;
    }

    public Builder addTicket(String productId, String name, Pricing pricing, String ticketId, int quantity, String paymentTokenUseCase, String sourceCode) {
      // A zero or negative quantity throws IllegalArgumentException and adds nothing.
      Preconditions.checkArgument(quantity > 0, "ticket quantity should be > 0");
      // Adds one item per unit of quantity. For example, a call with quantity 2 followed by one
      // with quantity 1 creates items numbered 0, 1 and 2.
      for (int i = 0; i < quantity; i++) {
        listBuilder.add(new TicketItem(addedItemCount, productId, name, pricing, paymentTokenUseCase, ticketId, sourceCode));
        addedItemCount += 1;
      }
      return this;
    }

    @Override
    public Builder setWebStoreId(WebStoreId webStoreId) {
      this.webStoreId = webStoreId;
      return this;
    }

    @Override
    public Builder setSessionId(String sessionId) {
      this.sessionId = sessionId;
      return this;
    }

    @Override
    public Builder setDestinationId(DestinationId destinationId) {
      this.destinationId = destinationId;
      return this;
    }

    @Override
    public Builder setSellableOnDate(Calendar sellableOnDate) {
      this.sellableOnDate = sellableOnDate;
      return this;
    }

    @Override
    public Builder setPurchaserSwid(String purchaserSwid) {
      this.purchaserSwid = purchaserSwid;
      return this;
    }

    @Override
    public Builder setProductCategoryType(ProductCategoryType productCategoryType) {
      this.productCategoryType = productCategoryType;
      return this;
    }

    @Override
    public Builder setTicketDisplayName(DisplayNames displayNames){
      // A null argument leaves the display names absent.
      this.ticketDisplayNames = Optional.fromNullable(displayNames);
      return this;
    }
  }
}
