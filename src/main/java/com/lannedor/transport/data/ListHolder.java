/*
 * Holds a single public, untyped List field that stays null until assigned.
 */
package com.lannedor.transport.data;

import java.util.List;

public final class ListHolder {

    public List items;
}
