/*
 * Answers whether any selection group in any remaining-selection response still has a positive
 * remaining count. The responses are flattened into their groups and scanned lazily, stopping at
 * the first match.
 */
package com.evtetec.pelretia.service.business.tranformer;

import com.evtetec.pelretia.service.business.model.RemainingSelectionResponse;
import com.evtetec.pelretia.service.business.model.SelectionByGroupResponse;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import java.util.List;

public final class RemainingSelectionsTransformer {

	/**
	 * A null list throws; an empty list, or all counts at zero or below, gives false. Example:
	 * groups with counts [0] and [0, 2] give true.
	 */
	public static boolean hasRemainingSelections(List<RemainingSelectionResponse> remainingSelections) {
		return FluentIterable.from(remainingSelections)
				.transformAndConcat(transformRemainingSelectionResponseToSelectionByGroupResponse())
				.firstMatch(filterSelectionByGroupResponseWithRemainingPredicate()).isPresent();
	}

	private static Function<RemainingSelectionResponse, List<SelectionByGroupResponse>>
	transformRemainingSelectionResponseToSelectionByGroupResponse() {

		return new Function<RemainingSelectionResponse, List<SelectionByGroupResponse>> () {
			@Override
			public List<SelectionByGroupResponse> apply(RemainingSelectionResponse remainingSelectionResponse) {
				// A null group list makes the flattening throw once the scan reaches it.
				return remainingSelectionResponse.getSelectionByGroupList();
			}
		};
	}

	private static Predicate<SelectionByGroupResponse> filterSelectionByGroupResponseWithRemainingPredicate() {
		return new Predicate<SelectionByGroupResponse>() {
			@Override
			public boolean apply(SelectionByGroupResponse input) {
				return input.getRemaining() > 0;
			}
		};
	}
}
