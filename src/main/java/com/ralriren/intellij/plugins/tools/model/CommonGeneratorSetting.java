/*
 * Holds the generator's user setting, a blacklist regular expression, with a setter that returns
 * this so calls can be chained.
 */
package com.ralriren.intellij.plugins.tools.model;

public class CommonGeneratorSetting {

    /**
     * Regular expression for blacklisted fields
     */
    private String blackPattern;

    public String getBlackPattern() {
        return blackPattern;
    }

    public CommonGeneratorSetting setBlackPattern(String blackPattern) {
        this.blackPattern = blackPattern;
        return this;
    }

}
