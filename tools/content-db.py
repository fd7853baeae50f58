#!/usr/bin/env python3
"""Builds the bundled content database (the asset db/amp_temp.db the app copies on a fresh install)
from the bundled content's change page, src/main/assets/content/domain_<id>.json, the one editable
source. Tables come from the app's own schema SQL (app/database/AppDatabaseSchema.kt); each change
goes where the sync writer puts it (JsonTableWriter), and the sync mark names the bundled domain and
environment (res/values). Run by tools/android-resources.sh.  Usage: content-db.py <basedir> <out.db>"""
import json, os, re, sqlite3, sys

base, out = sys.argv[1], sys.argv[2]
schema = open(os.path.join(base, "src/main/java/app/database/AppDatabaseSchema.kt")).read()
block = re.sub(r'"\s*\+\s*"', "", schema[schema.index("listOf("):schema.index("tableNames")])
tables = re.findall(r'"((?:[^"\\]|\\.)*)"', block)
version = int(re.search(r"version: Int = (\d+)", schema).group(1))
values = open(os.path.join(base, "src/main/res/values/strings_startup.xml")).read()
domain = int(re.search(r'<integer name="content_domain_id">(\d+)<', values).group(1))
environment = re.search(r'<string name="content_environment"[^>]*>([^<]*)<', values).group(1)
# The record fields of each content type, in the table's insert order (app/remote/SyncDtos.kt).
columns = {
    "items": ("ItemsTable", "id itemType name title content imageUrl unpublished"),
    "itemExtraProperties": ("ItemExtraPropertiesTable", "id itemId propertyName value"),
    "appDomainSettings": ("AppDomainSettingsTable", "id name value"),
    "itemRelationships": ("ItemRelationshipsTable", "id childId parentId path rank"),
    "events": ("EventsTable", "id itemId scheduleId startTime endTime locationId"),
    "locations": ("LocationsTable", "id itemId longitude latitude description name title"),
    "keywords": ("KeywordsTable", "id keyword"),
    "itemKeywords": ("ItemKeywordsTable", "id itemId keywordId"),
}
defaults = {"unpublished": False, "rank": 0}

page = json.load(open(os.path.join(base, "src/main/assets/content/domain_%d.json" % domain)))
os.makedirs(os.path.dirname(out), exist_ok=True)
if os.path.exists(out):
    os.remove(out)
db = sqlite3.connect(out)
for table in tables:
    db.execute("CREATE TABLE IF NOT EXISTS " + table)
for change in page["changes"]:
    table, names = columns.get(change["contentType"], (None, ""))
    if table is None:
        continue
    if change["data"] == "DELETED":
        db.execute("DELETE FROM %s WHERE id = ?" % table, (change["id"],))
        continue
    record = json.loads(change["data"])
    row = [record.get(n, defaults.get(n)) for n in names.split()]
    row = [int(v) if isinstance(v, bool) else v for v in row] + [change["lastModified"], change["lastModified"]]
    row += [domain] if table == "ItemsTable" else []
    db.execute("INSERT OR REPLACE INTO %s VALUES (%s)" % (table, ", ".join("?" * len(row))), row)
if page["changes"]:
    db.execute("INSERT OR REPLACE INTO LastUpdateTable VALUES (0, ?, ?, ?)",
               (domain, environment, page["changes"][-1]["lastModified"]))
db.execute("PRAGMA user_version = %d" % version)
db.commit()
db.close()
