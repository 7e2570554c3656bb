package com.evtetec.pelretia.park.settings

/**
 * Application environment configuration for dashboard recommendations.
 */
interface DashboardRecommendationEnvironment {

	/**
	 * The domain of the application environment.
	 */
	val domain: String

	/**
	 * The ACP Image Service base url for the environment.
	 */
	val acpImageServiceBaseUrl: String
}
