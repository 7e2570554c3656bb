/*
 * Immutable request holding a password and a guest confirmation flag, created only through Builder
 * because the constructor is private. setPassword throws IllegalArgumentException at once for a
 * null or empty password. build checks nothing, so a request built without calling setPassword
 * holds a null password.
 */
package com.evtetec.pelretia.service.model;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

public final class DeleteAccountRequest {
  
  private final String password;
  private final boolean isGuestConfirmed;
  
  private DeleteAccountRequest(Builder builder) {
    this.password = builder.password;
    this.isGuestConfirmed = builder.isGuestConfirmed;
  }
  
  public static Builder builder() {
    return new Builder();
  }

  public static class Builder {
    
    private String password;
    private boolean isGuestConfirmed;
    
    public Builder setPassword(String password) {
      Preconditions.checkArgument(!Strings.isNullOrEmpty(password), "password null or empty");
      this.password = password;
      return this;
    }
    
    public Builder setIsGuestConfirmed(boolean isGuestConfirmed) {
      Preconditions.checkNotNull(isGuestConfirmed, "isGuestConfirmed null");
      this.isGuestConfirmed = isGuestConfirmed;
      return this;
    }
    
    public DeleteAccountRequest build() {
      return new DeleteAccountRequest(this);
    }
  }

}
