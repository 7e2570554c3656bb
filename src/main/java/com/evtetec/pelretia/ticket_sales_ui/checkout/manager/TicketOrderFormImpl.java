/*
 * Holds the state of one ticket checkout form: a fixed list of tickets, which user each ticket is
 * assigned to, the payment choice, government IDs, contact data and terms acceptance. The nested
 * Builder collects store and session values and turns each ticket quantity into separate
 * TicketItem objects. build() copies those values into a new form. Ticket assignments are kept in
 * three structures: a user-to-tickets multimap, a ticket-to-user map and a per-index array.
 * assignTicket and removeTicket always update all three together. validateForPurchase reads all of
 * this state and returns every reason the form is not yet ready; an empty set means it found none.
 */
package com.evtetec.pelretia.ticket_sales_ui.checkout.manager;

import com.evtetec.pelretia.service.model.Card;
import com.evtetec.pelretia.service.model.Phone;
import com.evtetec.pelretia.service.model.payment.CardPaymentMethod;
import com.evtetec.pelretia.service.model.payment.PaymentReference;
import com.evtetec.pelretia.ticket_sales_lib.business.DestinationId;
import com.evtetec.pelretia.ticket_sales_lib.business.Pricing;
import com.evtetec.pelretia.ticket_sales_lib.business.WebStoreId;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.TicketOrderForm;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.TicketOrderFormBuilder;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.UserDataContainer;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.models.PaymentCard;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.models.SupportedPaymentType;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.models.TicketItem;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.tos.models.Contact;
import com.evtetec.pelretia.ticket_sales_lib.business.product.DisplayNames;
import com.evtetec.pelretia.ticket_sales_lib.business.product.ProductCategoryType;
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
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The implementation for {@link TicketOrderFormBuilder} and {@link TicketOrderForm}.
 */
public class TicketOrderFormImpl implements TicketOrderForm {

  private static final long serialVersionUID = 1L;

  /*
   *  An ID to identify this specific session.
   */
  private long formId;

  /*
   * The list of new tickets that have been added to the builder
   */
  private final List<TicketItem> tickets;

  /*
   *  A bi-directional mapping between users and tickets.
   *  The container class Multimap allows a user to be mapped to multiple tickets.
   *  We also maintain a map between ticket and user, so we can have constant time lookup between ticket and user.
   */
  private Multimap<UserDataContainer, TicketItem> userDataToAssignedTicketsMultimap;
  /**
   * Reverse of the multimap above, giving direct ticket-to-user lookup. The code changes these
   * maps and ticketAssignOrderArray only in assignTicket and removeTicket, so they stay consistent
   * with each other.
   */
  private Map<TicketItem, UserDataContainer> ticketToUserDataMap;
  /*
   * The user assigned to each ticket, indexed by ticket position
   */
  private UserDataContainer[] ticketAssignOrderArray;

  /*
   * Request payments
   */
  private SupportedPaymentType paymentType;
  private CardPaymentMethod cardPaymentMethod;
  /**
   * Read by getPaymentCard and validateForPurchase and set to null by clearPayments; this class
   * has no setter for it.
   */
  private PaymentCard paymentCard;
  /**
   * Set only by markCreditCardScanned; clearPayments does not reset it.
   */
  private boolean isCardScanned = false;
  private Phone billingPhone;

  /*
   *  WebStore related data
   */
  private final WebStoreId webStoreId;
  private final String sessionId;
  private final DestinationId destinationId;

  /**
   * May be null when the builder never set it; getSellableOnDate wraps it with
   * Optional.fromNullable.
   */
  private final Calendar sellableOnDate;
  private final String purchaserSwid;
  private final ProductCategoryType productCategoryType;
  private final String startDateTime;
  private Optional<DisplayNames> ticketDisplayNames;
  /**
   * These two start absent from the Builder defaults unless their setters were called.
   */
  private Optional<String> ticketOneDayDisplayDate;
  private Optional<String> ticketTwoDayDisplayDate;
  private UserDataContainer purchaser;

  private boolean isGovIdRequired;
  /**
   * Holds at most one government ID per CitizenshipType; getGovernmentId requires exactly one
   * entry in total.
   */
  private EnumMap<CitizenshipType, String> citizenshipTypeToGovernmentId;

  private String citizenButtonCaption;

  /*
   *  Checking local and server terms and conditions.
   */
  private boolean serverTermsAndConditionsAccepted;
  /**
   * Stays absent until acceptLocalTermsAndConditions is called; validateForPurchase treats absent
   * as accepted, so only an explicit false fails.
   */
  private Optional<Boolean> localTermsAndConditionsAccepted = Optional.absent();
  
  /*
   *  TOS specific fields required
   */
  private String contactCode;
  private Contact.ContactBuilder contactBuilder;
  private Set<String> legalClauses;

  /**
   * Builds the ticket list once, so its size fixes how many tickets the form can ever hold.
   */
  private TicketOrderFormImpl(Builder builder) {
    tickets = builder.listBuilder.build();
    // The form id is the creation time in milliseconds since the epoch.
    formId = System.currentTimeMillis();
    userDataToAssignedTicketsMultimap = ArrayListMultimap.create();
    ticketToUserDataMap = Maps.newHashMap();
    // The array starts with one null slot per ticket, so slot i stands for getTicket(i) and null
    // means unassigned.
    ticketAssignOrderArray = new UserDataContainer[tickets.size()];

    webStoreId = builder.webStoreId;
    sessionId = builder.sessionId;
    destinationId = builder.destinationId;
    sellableOnDate = builder.sellableOnDate;
    purchaserSwid = builder.purchaserSwid;
    productCategoryType = builder.productCategoryType;
    startDateTime = builder.startDateTime;
    ticketDisplayNames = builder.ticketDisplayNames;
    ticketOneDayDisplayDate = builder.ticketOneDayDisplayDate;
    ticketTwoDayDisplayDate = builder.ticketTwoDayDisplayDate;
    isGovIdRequired = builder.isGovIdRequired;
    // Every form starts with an empty government-ID map, whatever the builder held.
    citizenshipTypeToGovernmentId = Maps.newEnumMap(CitizenshipType.class);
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
  public Optional<DisplayNames> getTicketDisplayNames() {
    return ticketDisplayNames;
  }

  @Override
  public Optional<String> getTicketOneDayDisplayDate() {
    return ticketOneDayDisplayDate;
  }

  @Override
  public Optional<String> getTicketTwoDayDisplayDate() {
    return ticketTwoDayDisplayDate;
  }

  @Override
  public String getSessionId() {
    return sessionId;
  }

  @Override
  public Optional<Calendar> getSellableOnDate() {
    return Optional.fromNullable(sellableOnDate);
  }

  @Override
  public String getPurchaserSwid() {
    return purchaserSwid;
  }

  @Override
  public String getStartDateTime() {
    return startDateTime;
  }

  @Override
  public SupportedPaymentType getSupportedPaymentType() {
    return paymentType;
  }

  @Override
  public DestinationId getDestinationId() {
    return destinationId;
  }

  @Override
  public int getTicketCount() {
    return tickets.size();
  }

  @Override
  public TicketItem getTicket(int index) {
    // An index outside 0..count-1 throws IndexOutOfBoundsException from the immutable list.
    return tickets.get(index);
  }

    /**
     * This method assigns each ticket to a particular user. This could mean a one-to-one relationship between
     * user-tickets or a many-to-one relationship depending on how it is called.
     */
    @Override
  public void assignTicket(int ticketIndex, UserDataContainer userDataContainer) {
    // checkPositionIndex accepts 0 through size inclusive and throws IndexOutOfBoundsException for
    // a negative index. With 3 tickets, index 3 passes here and then fails at tickets.get.
    Preconditions.checkPositionIndex(ticketIndex, tickets.size(), "Ticket index does not exist");

    TicketItem ticket = tickets.get(ticketIndex);
    // This removes one multimap entry equal to the ticket from whichever user held it, so
    // reassigning moves a ticket rather than duplicating it. For example, ticket 0 assigned to A
    // and then to B leaves only B holding it.
    userDataToAssignedTicketsMultimap.values().remove(ticket);
    ticketToUserDataMap.remove(ticket);
    userDataToAssignedTicketsMultimap.put(userDataContainer, ticket);
    ticketToUserDataMap.put(ticket, userDataContainer);
    // The same user can fill several slots; getUsersWithAssignedTickets reads this array to order
    // users by ticket position.
    ticketAssignOrderArray[ticketIndex] = userDataContainer;
  }

  @Override
  public void removeTicket(int ticketIndex) {
    Preconditions.checkPositionIndex(ticketIndex, tickets.size(), "Ticket index does not exist");
    TicketItem ticket = tickets.get(ticketIndex);
    // This drops the assignment from both maps and the position array. The ticket stays in the
    // list, so getTicketCount is unchanged.
    userDataToAssignedTicketsMultimap.values().remove(ticket);
    ticketToUserDataMap.remove(ticket);
    ticketAssignOrderArray[ticketIndex] = null;
  }
  
  @Override
  public void setGovernmentId(CitizenshipType citizenshipType, String governmentId) {
    Preconditions.checkNotNull(citizenshipType, "citizenshipType == null");
    // A null or empty id is ignored and leaves any earlier entry in place. Different citizenship
    // types can pile up entries, which makes getGovernmentId fail its single-entry check.
    if (!Strings.isNullOrEmpty(governmentId)) {
      citizenshipTypeToGovernmentId.put(citizenshipType, governmentId);
    }
  }

  @Override
  public void removeGovernmentId() {
    citizenshipTypeToGovernmentId.clear();
  }
  
  @Override
  public void setCitizenButtonCaption(String citizenButtonCaption) {
    this.citizenButtonCaption = citizenButtonCaption;
  }
  
  @Override
  public String getCitizenButtonCaption() {
    return citizenButtonCaption;
  }

  @Override
  public UserDataContainer getUserDataContainerForTicketIndex(int ticketIndex) {
    // An unassigned ticket yields null; a bad index throws from the list.
    TicketItem ticketItem = tickets.get(ticketIndex);
    return ticketToUserDataMap.get(ticketItem);
  }

  @Override
  public ImmutableSet<UserDataContainer> getUsersWithAssignedTickets() {
    // Unassigned (null) slots are skipped. ImmutableSet.copyOf drops duplicates. A user holding
    // several tickets appears once, placed at the position of their first ticket.
    return ImmutableSet.copyOf(Iterables.filter(Arrays.asList(ticketAssignOrderArray), Predicates.notNull()));
  }

  @Override
  public ImmutableList<TicketItem> getTicketsAssignedToUser(UserDataContainer userDataContainer) {
    // ArrayListMultimap.get returns an empty live view for an unknown user, and copyOf takes a
    // snapshot so later assignments do not change the returned list.
    Collection<TicketItem> collection = userDataToAssignedTicketsMultimap.get(userDataContainer);
    if (collection == null) {
      collection = Collections.emptyList();
    }
    return ImmutableList.copyOf(collection);
  }

  @Override
  public void setPayment(CardPaymentMethod cardPaymentMethod, String cvv) {
    Preconditions.checkNotNull(cardPaymentMethod, "missing cardPaymentMethod");
    // clearPayments also drops paymentCard, so after this call only the card payment method is
    // held.
    clearPayments();

    // A null cvv keeps the given object. Otherwise a new method is built carrying this cvv, and
    // the caller's object is left as it was.
    this.cardPaymentMethod = cvv != null ? createNewCardPaymentMethodWithCvv(cardPaymentMethod, cvv)
                                         : cardPaymentMethod;
  }
  
  /**
   * Copies every Card field except the cvv, then rebuilds the method with the same id and payment
   * reference key and id. A null card or payment reference throws NullPointerException.
   */
  private CardPaymentMethod createNewCardPaymentMethodWithCvv(CardPaymentMethod cardPaymentMethod, String cvv) {
    Card card = cardPaymentMethod.getCard();
    PaymentReference paymentReference = cardPaymentMethod.getPaymentReference();
    Card newCard = new Card(card.getCardHolderName(), card.getBillingAddress(), cvv, card.getCardNumber(), card.getExpirationMonth(), card.getExpirationYear(), card.getPaymentMethodType(), card.getCardType());
    return new CardPaymentMethod(newCard, cardPaymentMethod.getPaymentMethodId(), paymentReference.getKey(), paymentReference.getId());
  }

  @Override
  public void setSupportedPaymentType(SupportedPaymentType paymentType) {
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

  @Override
  public Optional<CardPaymentMethod> getCardPaymentMethod() {
    return Optional.fromNullable(cardPaymentMethod);
  }

  @Override
  public Optional<PaymentCard> getPaymentCard() {
    return Optional.fromNullable(paymentCard);
  }

  @Override
  public Phone getPaymentBillingPhone() {
    return billingPhone;
  }

  @Override
  public void setPurchaser(UserDataContainer purchaser) {
    this.purchaser = purchaser;
  }

  @Override
  public Optional<UserDataContainer> getPurchaser() {
    return Optional.fromNullable(purchaser);
  }

  @Override
  public void setContactCode(String contactCode) {
    this.contactCode = contactCode;
  }

  @Override
  public String getContactCode() {
    return contactCode;
  }

  @Override
  public void setContactBuilder(Contact.ContactBuilder contactBuilder) {
    this.contactBuilder = contactBuilder;
  }

  @Override
  public Contact.ContactBuilder getContactBuilder() {
    return contactBuilder;
  }
  
  @Override
  public boolean isGovIdRequired() {
    return isGovIdRequired;
  }

  @Override
  public String getGovernmentId() {
    // Throws IllegalStateException when there are zero entries or more than one.
    Preconditions.checkState(citizenshipTypeToGovernmentId.size() == 1, "Only 1 gov Id is allowed");
    return citizenshipTypeToGovernmentId.entrySet().iterator().next().getValue();
  }

  @Override
  public CitizenshipType getCitizenType() {
    // EnumMap iterates keys in enum declaration order, so with several entries the first-declared
    // type wins; an empty map gives null.
    return citizenshipTypeToGovernmentId.keySet().iterator().hasNext() ? citizenshipTypeToGovernmentId.keySet().iterator().next() : null;
  }

  @Override
  public void setLegalClauses(Set<String> legalClauses) {
    this.legalClauses = legalClauses;
  }

  @Override
  public Set<String> getLegalClauses() {
    return legalClauses;
  }

  @Override
  public void acceptServerTermsAndConditions(boolean confirmed) {
    this.serverTermsAndConditionsAccepted = confirmed;
  }

  @Override
  public void acceptLocalTermsAndConditions(boolean confirmed) {
    this.localTermsAndConditionsAccepted = Optional.of(confirmed);
  }

  @Override
  public boolean hasServerTermsAndConditionsBeenAccepted() {
    return serverTermsAndConditionsAccepted;
  }

  @Override
  public Set<ValidationReasons> validateForPurchase(Set<SupportedPaymentType> supportedPaymentTypes) {
    ImmutableSet.Builder<ValidationReasons> builder = ImmutableSet.builder();

    // Each ticket is held by at most one entry, so the multimap size equals the number of assigned
    // tickets. For example, 4 tickets with 3 assigned gives 3 != 4 and adds this reason.
    if (userDataToAssignedTicketsMultimap.size() != getTicketCount()) {
      builder.add(ValidationReasons.TICKETS_NOT_ASSIGNED);
    }
    
    if (isGovIdRequired && citizenshipTypeToGovernmentId.isEmpty()) {
      builder.add(ValidationReasons.GOV_ID_NOT_ASSIGNED);
    }

    // An empty set of supported types skips every card check below.
    if(supportedPaymentTypes.iterator().hasNext() ){
      for(SupportedPaymentType supportedPaymentType:supportedPaymentTypes){
        // The card checks repeat once for each supported type that needs validation; the reasons
        // go into a set, so repeats collapse into one.
        if(supportedPaymentType.isValidationRequiredBeforeBooking()){
          // This reason is added only when CREDIT_CARD is among the supported types and neither a
          // payment card nor a card payment method is held.
          if (supportedPaymentTypes.contains(SupportedPaymentType.CREDIT_CARD) && !getPaymentCard().isPresent() && !getCardPaymentMethod().isPresent()) {
            builder.add(ValidationReasons.CREDIT_CARD_MISSING);
          }

          if (getCardPaymentMethod().isPresent()) {
            CardPaymentMethod cardPaymentMethod = getCardPaymentMethod().get();
            String cvv = cardPaymentMethod.getCard().getCvv2();
            if (Strings.isNullOrEmpty(cvv)) {
              builder.add(ValidationReasons.INVALID_SECURITY_CODE);
            } else if (cvv.length() < 3 || cvv.length() > 4) {
              builder.add(ValidationReasons.INVALID_SECURITY_CODE);
            }
          }
        }
      }
    }

    // The server flag defaults to false, so it must be accepted explicitly; the local flag fails
    // only if it was set to false.
    if (!serverTermsAndConditionsAccepted || !localTermsAndConditionsAccepted.or(true)) {
      builder.add(ValidationReasons.TERMS_AND_CONDITIONS_NOT_CONFIRMED);
    }

    return builder.build();
  }

  /**
   * New credit card was scanned by the user
   */
  @Override
  public void markCreditCardScanned() {
    this.isCardScanned = true;
  }

  /**
   * true if a new credit card was scanned by the user
   */
  @Override
  public boolean isCreditCardScanned() {
    return this.isCardScanned;
  }

  /**
   * Each build() returns a new form from the current values. The list builder keeps growing across
   * builds, so a second build() also contains every ticket added before the first.
   */
  static class Builder implements TicketOrderFormBuilder {

    private final ImmutableList.Builder<TicketItem> listBuilder;
    private String sessionId;
    private Calendar sellableOnDate;
    private DestinationId destinationId;
    /**
     * A running number given to each TicketItem that carries on across addTicket calls, so ticket
     * numbers match list positions 0..n-1.
     */
    private int addedItemCount;
    private String purchaserSwid;
    private WebStoreId webStoreId;
    private ProductCategoryType productCategoryType;
    private String startDateTime;
    private Optional<DisplayNames> ticketDisplayNames;
    private Optional<String> ticketOneDayDisplayDate = Optional.absent();
    private Optional<String> ticketTwoDayDisplayDate = Optional.absent();
    private boolean isGovIdRequired;

    Builder() {
      this.listBuilder = new ImmutableList.Builder<>();
      addedItemCount = 0;
    }

    @Override
    public Builder addTicket(String productInstanceId, String sku, Pricing pricing, String categoryId, int quantity, String dtiStoreId) {
      // Delegates with a null mediaId.
      addTicket(productInstanceId, sku, pricing, categoryId, quantity, dtiStoreId, null);
      return this;
    }
    
    @Override
    public Builder addTicket(String productInstanceId, String sku, Pricing pricing, String categoryId, int quantity,
        String dtiStoreId, String mediaId) {
      // A zero or negative quantity throws IllegalArgumentException and adds nothing.
      Preconditions.checkArgument(quantity > 0, "ticket quantity should be > 0");

      // Each unit becomes its own TicketItem. Quantity 2 followed by quantity 3 yields tickets
      // numbered 0, 1 and then 2, 3, 4.
      for (int i = 0; i < quantity; i++) {
        TicketItem ticket = new TicketItem(addedItemCount, productInstanceId, sku, pricing, dtiStoreId, categoryId,
            mediaId);
        listBuilder.add(ticket);
        ++addedItemCount;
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
    public Builder setIsGovIdRequired(boolean isGovIdRequired) {
      this.isGovIdRequired = isGovIdRequired;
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
    public Builder setStartDateTime(String startDateTime) {
      this.startDateTime = startDateTime;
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
    public Builder setTicketDisplayName(DisplayNames ticketDisplayNames) {
      this.ticketDisplayNames = Optional.fromNullable(ticketDisplayNames);
      return this;
    }

    @Override
    public Builder setTicketOneDayDisplayDate(String ticketOneDayDisplayDate) {
      this.ticketOneDayDisplayDate = Optional.fromNullable(ticketOneDayDisplayDate);
      return this;
    }

    @Override
    public Builder setTicketTwoDayDisplayDate(String ticketTwoDayDisplayDate) {
      this.ticketTwoDayDisplayDate = Optional.fromNullable(ticketTwoDayDisplayDate);
      return this;
    }

    @Override
    public TicketOrderFormImpl build() {
      return new TicketOrderFormImpl(this);
    }
  }

}
