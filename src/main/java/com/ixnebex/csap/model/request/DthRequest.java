/*
 * Memberless marker type implemented by request classes such as DthOperatorRequest.
 */
package com.ixnebex.csap.model.request;

public interface DthRequest {

}
