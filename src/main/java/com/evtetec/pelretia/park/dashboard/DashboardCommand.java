package com.evtetec.pelretia.park.dashboard;

import com.evtetec.pelretia.park.dashboard.sections.DashboardSectionConfiguration;

/*
 * Commands are used to retrieve the relative content for either a section or an entry of each dashboard section.
 */
public interface DashboardCommand {

	void retrieveInfo(DashboardSectionConfiguration newConfig);

	/**
	 * May return null; both sections built in BaseDashboardConfigurations do.
	 */
	String getErrorMessage();
}
