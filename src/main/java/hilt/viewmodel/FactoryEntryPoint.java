package hilt.viewmodel;

/** Entry point through which the activity's view model bindings are reached. */
interface FactoryEntryPoint {}
