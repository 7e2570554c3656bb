package pelretia.disney.com.shdr.interceptors;

import com.evtetec.pelretia.httpclient.InterceptException;
import com.evtetec.pelretia.httpclient.Interceptor;
import com.evtetec.pelretia.httpclient.Request;
import com.evtetec.pelretia.httpclient.Response;

public class SHDRSoftLaunchInterceptor implements Interceptor {
	@Override
	public void intercept(Request<?> request) {
		// Adds a fixed pool-override header to every outgoing request. Responses pass through
		// untouched.
		request.putHeader("X-Disney-Internal-PoolOverride-WDPROAPI", "YYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYY");
	}

	@Override
	public void intercept(Response<?> response) throws InterceptException {
		//DO NOTHING ON RESPONSE
	}

	@Override
	public boolean interceptResponse(int statusCode) {
		// Claims no status code, and never asks for a retry.
		return false; //DO NOTHING ON RESPONSE, So false as default
	}

	@Override
	public boolean shouldRetryRequest() {
		return false; //DO NOTHING ON RESPONSE, So false as default
	}
}
