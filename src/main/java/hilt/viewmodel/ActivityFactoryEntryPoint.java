/*
 * Empty sub-interface of FactoryEntryPoint that declares no members of its own.
 */
package hilt.viewmodel;

public interface ActivityFactoryEntryPoint extends FactoryEntryPoint {}
