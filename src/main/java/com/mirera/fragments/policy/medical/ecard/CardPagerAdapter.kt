/*
 * Declares an empty CardPagerAdapter class with no members or behaviour.
 */
package com.mirera.fragments.policy.medical.ecard

class CardPagerAdapter
