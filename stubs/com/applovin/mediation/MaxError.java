// Stand-in for the AppLovin MAX SDK's error (com.applovin:applovin-sdk), which the registry does not serve: only
// the member this app calls.
package com.applovin.mediation;

public interface MaxError {
    int getCode();
}
