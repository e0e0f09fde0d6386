package com.bratetix.live.entity;

/**
 * A viewer's request to join the anchor's stream; the dialog hands it back as it came.
 */
public class LianMaiRequestInfo {
}
