/*
 * Reply to the consent choice; the app reads nothing from it.
 */
package com.jalsavan.tikbitz.model;

public class ConsentResponse {
}
