package com.stripe.core.hardware

/** Finds readers. */
interface DiscoveryController

/** Runs payments on a connected reader. */
interface ReaderController

/** Manages a connected reader. */
interface ReaderManagementController
