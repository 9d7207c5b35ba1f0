/* Stand-in for the game aggregator host framework: the user result it keeps after a login. */
package com.gs.sdk.params;

public class UTResult {
    private int userAge;

    public int getUserAge() {
        return userAge;
    }

    public void setUserAge(int userAge) {
        this.userAge = userAge;
    }
}
