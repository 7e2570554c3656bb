/*
 * Fetches the dated-ticket price calendar for a single product from a remote service and decodes
 * it into a DatedTicketAssemblerResponse. getDatedTicketProducts checks its arguments, builds the
 * request URL through constructUrlForDatedTicketSalesProduct, and sends an authenticated JSON GET
 * through the shared OAuthApiClient. The injected constructor fixes the date formatter to the Zulu
 * time zone and US locale. The package-private constructor lets a caller supply its own formatter.
 */
package com.evtetec.pelretia.ticket_sales_tos_lib.business.product.lexvasapi;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.httpclient.Decoder;
import com.evtetec.pelretia.httpclient.HttpApiClient;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.ticket_sales_base_lib.business.DestinationId;
import com.evtetec.pelretia.ticket_sales_base_lib.business.TosEnvironment;
import com.evtetec.pelretia.ticket_sales_lib.business.WebStoreId;
import com.evtetec.pelretia.ticket_sales_lib.business.httpclient.ConversationIdInterceptor;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.AffiliationType;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.ProductCategoryDetails;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.TicketProductType;
import com.evtetec.pelretia.ticket_sales_lib.business.utils.ServiceDateFormatter;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.product.assemblerapi.model.DatedTicketAssemblerResponse;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import javax.inject.Inject;

public class LexAssemblerApiClient {

	private final OAuthApiClient httpApiClient;

	private final TosEnvironment ticketSalesEnvironment;

	private final ServiceDateFormatter dateFormatter;

	@Inject
	public LexAssemblerApiClient(final OAuthApiClient httpApiClient, final TosEnvironment ticketSalesEnvironment) {
		// The URL start date and the override header are both formatted in Zulu time with US
		// locale rules, so the service gets the same strings whatever the device's zone and
		// language.
		this(httpApiClient, ticketSalesEnvironment, new ServiceDateFormatter(new Time(
				TimeZone.getTimeZone("Zulu"), Locale.US)));

	}

	LexAssemblerApiClient(final OAuthApiClient httpApiClient, final TosEnvironment ticketSalesEnvironment,
						  final ServiceDateFormatter dateFormatter) {
		this.httpApiClient = httpApiClient;
		this.ticketSalesEnvironment = ticketSalesEnvironment;
		this.dateFormatter = dateFormatter;
	}

	/**
	 * Only a category with exactly one product id is accepted. A null set, or a set of zero or two
	 * ids, fails with IllegalArgumentException before any request is made. A null day count,
	 * store, affiliation or destination fails with NullPointerException. The conversation id, the
	 * override calendar and the start date are not checked here.
	 */
	public DatedTicketAssemblerResponse getDatedTicketProducts(final ProductCategoryDetails productCategoryDetails,
			final Integer numberOfDaysRequestedForDatedTickets, WebStoreId storeId, AffiliationType affiliation,
															   DestinationId destinationId, Calendar zuluDateTimeOverride,
			Calendar availableStartDate, final String conversationId) throws IOException {

		Set<TicketProductType.ProductId> productIds = productCategoryDetails.getProductIds();

		Preconditions.checkArgument(productIds != null && productIds.size() == 1,
				"Dated ticket API currently supports only 1 product Id");

		Preconditions.checkNotNull(numberOfDaysRequestedForDatedTickets, "numberOfDaysRequestedForDatedTickets == null");
		Preconditions.checkNotNull(storeId, "Web StoreId is required");
		Preconditions.checkNotNull(affiliation, "Affiliation is required");
		Preconditions.checkNotNull(destinationId, "destinationId is required");

		// The override header is added further down only when this string is non-empty; otherwise
		// the request carries no date override.
		String zuluDateTimeOverrideStr = this.dateFormatter.getZuluDateStringForServiceRequest(zuluDateTimeOverride);

		// The decoder uses the response type's own Gson configuration, built from the store and
		// conversation id, so the nested price-grid types are parsed by their custom
		// deserializers.
		GsonBuilder gsonBuilder = DatedTicketAssemblerResponse.getGsonBuilder(storeId, conversationId);

		Decoder.GsonDecoder decoder = new Decoder.GsonDecoder(gsonBuilder);

		// The check above guarantees exactly one id, so iterator().next() picks that single
		// product.
		String url = constructUrlForDatedTicketSalesProduct(numberOfDaysRequestedForDatedTickets, availableStartDate,
				productIds.iterator().next(), destinationId, storeId, affiliation);

		// The builder adds public authentication, a JSON accept, an interceptor that puts the
		// conversation id on the request, and the custom decoder. The optional header below goes
		// on the same builder before execute.
		HttpApiClient.RequestBuilder requestBuilder = this.httpApiClient.get(url, DatedTicketAssemblerResponse.class)
				.withPublicAuthentication().acceptsJson().withRequestInterceptor(new ConversationIdInterceptor(conversationId))
				.withResponseDecoder(decoder);

		if (!Strings.isNullOrEmpty(zuluDateTimeOverrideStr)) {
			requestBuilder.withHeader("X-Disney-Internal-SystemDateOverride", zuluDateTimeOverrideStr);
		}

		// An IOException from execute() reaches the caller. The payload is cast because the
		// builder returns it untyped.
		return (DatedTicketAssemblerResponse) requestBuilder.execute().getPayload();

	}

	/**
	 * Builds the path base/product-types/{productId}/price-calendar with the query parameters in a
	 * fixed order. For example, product P1, store S, destination D, affiliation A, formatted start
	 * date F and 30 days give
	 * base/product-types/P1/price-calendar?storeId=S&destinationId=D&affiliations=A&availStartDate=F&availRange=30&view=mobile.
	 */
	private String constructUrlForDatedTicketSalesProduct(Integer numberOfDaysRequestedForDatedTickets, Calendar availableStartDate,
			TicketProductType.ProductId productId, DestinationId destinationId, WebStoreId storeId, AffiliationType affiliation) {

		StringBuilder sb = new StringBuilder();
		final String serviceDateForServiceRequest = dateFormatter.getServiceDateStringForServiceRequest(availableStartDate);

		sb.append(this.ticketSalesEnvironment.getTicketSalesDatedTicketProductsServiceUrl());
		sb.append("/product-types/");
		sb.append(productId.getId());
		sb.append("/price-calendar");

		sb.append("?storeId=");
		sb.append(storeId.getId());

		sb.append("&destinationId=");
		sb.append(destinationId.getId());

		sb.append("&affiliations=");
		sb.append(affiliation.getId());

		sb.append("&availStartDate=");
		sb.append(serviceDateForServiceRequest);

		sb.append("&availRange=");
		sb.append(numberOfDaysRequestedForDatedTickets);

		sb.append("&view=mobile");

		DLog.d("Ticketing Request URL : " + sb.toString());

		return sb.toString();
	}

}
