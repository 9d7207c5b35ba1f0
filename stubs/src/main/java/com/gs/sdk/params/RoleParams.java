/* Stand-in for the game aggregator host framework: the role a game uploads. */
package com.gs.sdk.params;

public class RoleParams {
    private String roleName;

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
