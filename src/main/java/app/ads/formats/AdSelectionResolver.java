/*
 * Picks a candidate that matches a request, and pairs candidates with value lookups in a result
 * map. findMatch reads a key from the request's lookup and tests each candidate in list order,
 * trying the fallback only when the list is empty. buildResult feeds the candidate list, or else
 * the three single candidates, through addCandidate. A candidate whose uid is in the new lookup
 * gets that lookup; any other candidate keeps its entry from the previous resultMap. Entries can
 * therefore carry over from one build to the next.
 */
package app.ads.formats;

import app.common.CommonUtils;

import java.util.Objects;

public final class AdSelectionResolver {

    public final KeyFunction keyFunction;
    public CandidateList candidates;

    public Candidate primaryCandidate;
    public Candidate secondaryCandidate;
    public Candidate tertiaryCandidate;

    public ResultMap resultMap;

    /**
     * Starts with an empty candidate list and an empty result map, so the first buildResult uses
     * only the three single candidates.
     */
    public AdSelectionResolver(KeyFunction k) {
        this.keyFunction = k;
        IndexedIterator emptyIterator = CandidateList.EMPTY_ITERATOR;
        this.candidates = ArrayCandidateList.EMPTY;
        this.resultMap = ArrayResultMap.EMPTY;
    }

    public static Candidate findMatch(MatchRequest request, CandidateList candidateList, Candidate fallbackCandidate, KeyFunction keyFunction) {
        ValueLookup lookup = request.getLookup();
        int position = request.getPosition();

        // The key stays null when the lookup is empty. Under the equals contract,
        // candidate.uid.equals(null) is false, so no candidate matches and the method returns
        // null.
        Object key = null;
        if (!lookup.isEmpty()) {
            key = lookup.getUid(position);
        }

        if (!request.isStrict()) {
            if (!lookup.isEmpty()) {
                KeyFunction entry = lookup.getEntry(position, keyFunction, false);
                ConversionUtils.convertPosition(request.getCurrentPosition());
                // In non-strict mode, a null entry from getEntry throws NullPointerException
                // before any candidate is tested.
                Objects.requireNonNull(entry);
            }
        }

        // Search through candidates for a match
        for (int i = 0; i < candidateList.size(); i++) {
            Candidate candidate = (Candidate) candidateList.get(i);
            // The micro version passed is -1. In non-strict mode a match therefore needs
            // majorIndex -1 and sequenceNumber -1. In strict mode with major 2 and minor 0, a
            // candidate with the same uid, majorIndex 2 and minorIndex 0 matches.
            if (matchesCandidate(candidate, key, request.isStrict(), request.getMajorIndex(), request.getMinorIndex(), -1)) {
                return candidate;
            }
        }

        // Check if fallback matches when no candidates found
        if (candidateList.isEmpty() && fallbackCandidate != null) {
            if (matchesCandidate(fallbackCandidate, key, request.isStrict(), request.getMajorIndex(), request.getMinorIndex(), -1)) {
                return fallbackCandidate;
            }
        }

        return null;
    }

    public static boolean matchesCandidate(Candidate candidate, Object key, boolean strictMode, int majorVersion, int minorVersion, int microVersion) {
        // The candidate's uid must be non-null, or this throws NullPointerException.
        if (!candidate.uid.equals(key)) return false;

        if (strictMode) {
            if (candidate.majorIndex != majorVersion) return false;
            if (candidate.minorIndex != minorVersion) return false;
        } else {
            if (candidate.majorIndex != -1 || candidate.sequenceNumber != microVersion) return false;
        }

        return true;
    }

    public final void addCandidate(ImmutableMapBuilder builder, Candidate candidate, ValueLookup lookup) {
        if (candidate == null) return;
        // An indexOf result of -1 means the uid is absent from the new lookup.
        if (lookup.indexOf(candidate.uid) != -1) {
            builder.put(candidate, lookup);
        } else {
            // Fall back to the previously built map if the key is not in the lookup
            ValueLookup cached = (ValueLookup) this.resultMap.get(candidate);
            if (cached != null) {
                builder.put(candidate, cached);
            }
        }
    }

    public final void buildResult(ValueLookup lookupTable) {
        ImmutableMapBuilder builder = new ImmutableMapBuilder();

        // Adds secondary first, then tertiary, then primary, each only if it differs from those
        // already added, so the same candidate is never put twice.
        if (this.candidates.isEmpty()) {
            addCandidate(builder, this.secondaryCandidate, lookupTable);

            if (!CommonUtils.areEqual(this.tertiaryCandidate, this.secondaryCandidate)) {
                addCandidate(builder, this.tertiaryCandidate, lookupTable);
            }
            if (!CommonUtils.areEqual(this.primaryCandidate, this.secondaryCandidate) && !CommonUtils.areEqual(this.primaryCandidate, this.tertiaryCandidate)) {
                addCandidate(builder, this.primaryCandidate, lookupTable);
            }
        } else {
            for (int i = 0; i < this.candidates.size(); i++) {
                addCandidate(builder, (Candidate) this.candidates.get(i), lookupTable);
            }
            // The primary candidate is added after the list only when the list does not already
            // hold it.
            if (!this.candidates.contains(this.primaryCandidate)) {
                addCandidate(builder, this.primaryCandidate, lookupTable);
            }
        }

        // Replaces the previous map. A candidate found in neither the lookup nor the old map has
        // no entry from now on.
        this.resultMap = builder.build();
    }
}
