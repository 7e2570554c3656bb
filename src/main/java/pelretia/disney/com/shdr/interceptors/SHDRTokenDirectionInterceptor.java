package pelretia.disney.com.shdr.interceptors;

import com.evtetec.pelretia.httpclient.InterceptException;
import com.evtetec.pelretia.httpclient.Interceptor;
import com.evtetec.pelretia.httpclient.Request;
import com.evtetec.pelretia.httpclient.Response;

/**
 * Con el interceptor marcamos las peticiones como dirigidas a APIM.
 * APIM->{ X-Disney-Internal-SHDR-APIM: true}
 */
public class SHDRTokenDirectionInterceptor implements Interceptor {
	@Override
	public void intercept(Request<?> request) throws InterceptException {
			// Every request gets the APIM marker, with the literal string "true" as its value.
			request.putHeader("X-Disney-Internal-SHDR-APIM", "true");
	}

	@Override
	public void intercept(Response<?> response) throws InterceptException {
		//NOT IMPLEMENTED
	}

	@Override
	public boolean interceptResponse(int statusCode) {
		//NOT IMPLEMENTED
		return false;
	}

	@Override
	public boolean shouldRetryRequest() {
		//NOT IMPLEMENTED
		return false;
	}
}
