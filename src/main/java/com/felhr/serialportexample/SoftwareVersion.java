/*
 * Mutable holder of one release-number string. The field is package-private, so same-package code
 * can bypass the accessors.
 */
package com.felhr.serialportexample;

public class SoftwareVersion {
    String releaseNumber;
    public SoftwareVersion(String releaseNumber){
        this.releaseNumber = releaseNumber;
    }

    public void setReleaseNumber(String releaseNumber){
        this.releaseNumber = releaseNumber;
    }
    public String getReleaseNumber(){
        return releaseNumber;
    }
}
