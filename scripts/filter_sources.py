#!/usr/bin/env python3
"""Copy the app's source tree into the build, leaving out the files listed in not-compiling.txt
(one path per line, relative to the source root; '#' starts a comment). Temporary: the list shrinks
as each part of the app compiles, and this step goes when it is empty.
usage: filter_sources.py SRC_DIR LIST_FILE OUT_DIR"""
import os, shutil, sys

src, listing, out = sys.argv[1:4]
skip = set()
if os.path.isfile(listing):
    for line in open(listing):
        line = line.split('#', 1)[0].strip()
        if line:
            skip.add(os.path.normpath(line))
shutil.rmtree(out, ignore_errors=True)
n = 0
for root, _, files in os.walk(src):
    for f in files:
        rel = os.path.normpath(os.path.relpath(os.path.join(root, f), src))
        if rel in skip:
            continue
        os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
        shutil.copy2(os.path.join(root, f), os.path.join(out, rel))
        n += 1
print(f'filter_sources: {n} files copied, {len(skip)} left out')
